/*
 * ContentItem carrying a single Profile reference that starts null.
 */
package app.models;

import com.jalvodor.playmyiptv.business.models.Profile;

public final class ProfileItem extends ContentItem {
    public Profile profile;
}
