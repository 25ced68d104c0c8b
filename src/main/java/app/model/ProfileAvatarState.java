/*
 * Mutable enabled flag, Uri and Profile, starting false and null.
 */
package app.model;

import android.net.Uri;

import com.jalvodor.playmyiptv.business.models.Profile;

public final class ProfileAvatarState {

    public boolean enabled;
    public Uri uri;
    public Profile profile;

}
