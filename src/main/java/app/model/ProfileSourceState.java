/*
 * Mutable title, index, channel and profile, starting null, 0, null and null.
 */
package app.model;

import entities.Channel;

import com.jalvodor.playmyiptv.business.models.Profile;

public final class ProfileSourceState {

    public String title;
    public int index;
    public Channel channel;
    public Profile profile;

}
