/*
 * Mutable offset, index, channel and profile; the constructor sets offset to 0, the same as its
 * default.
 */
package app.model;

import entities.Channel;

import com.jalvodor.playmyiptv.business.models.Profile;

public final class ProfileIndexState {

    public int offset;
    public int index;
    public Channel channel;
    public Profile profile;

    public ProfileIndexState() {
        offset = 0;
    }

}
