/*
 * Mutable name, index and profile, starting null, 0 and null.
 */
package app.model;

import com.jalvodor.playmyiptv.business.models.Profile;

public final class ProfileSearchState {

    public String name;
    public int index;
    public Profile profile;

}
