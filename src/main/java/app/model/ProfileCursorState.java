/*
 * Mutable index, channel and profile, starting at 0 and null.
 */
package app.model;

import entities.Channel;

import com.jalvodor.playmyiptv.business.models.Profile;

public final class ProfileCursorState {

    public int index;
    public Channel channel;
    public Profile profile;

}
