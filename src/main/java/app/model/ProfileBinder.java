/*
 * Mutable holder for one Profile reference, null until assigned.
 */
package app.model;

import com.jalvodor.playmyiptv.business.models.Profile;

public final class ProfileBinder {
    public Profile profile;
}
