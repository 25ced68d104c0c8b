/*
 * ContentItem holding a Profile list; the list field itself starts null.
 */
package app.models;

import com.jalvodor.playmyiptv.business.models.Profile;

import java.util.ArrayList;

public final class ProfileListItem extends ContentItem{
    public ArrayList<Profile> profiles;
}
