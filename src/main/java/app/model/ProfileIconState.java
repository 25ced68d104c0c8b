/*
 * Mutable pair of a Uri and a Profile, both null initially.
 */
package app.model;

import android.net.Uri;

import com.jalvodor.playmyiptv.business.models.Profile;

public final class ProfileIconState {

    public Uri uri;
    public Profile profile;

}
