/*
 * ContentItem carrying one Profile in selectedProfile, null until assigned.
 */
package app.models;

import com.jalvodor.playmyiptv.business.models.Profile;

public final class SelectedProfileItem extends ContentItem{
    public Profile selectedProfile;
}
