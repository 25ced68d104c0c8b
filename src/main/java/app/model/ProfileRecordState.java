/*
 * Mutable title, index, channel, profile and enabled flag, starting null, 0 or false.
 */
package app.model;

import entities.Channel;

import com.jalvodor.playmyiptv.business.models.Profile;

public final class ProfileRecordState {

    public String title;
    public int index;
    public Channel channel;
    public Profile profile;
    public boolean enabled;

}
