/*
 * Mutable pair of a Channel and a Profile, both null initially.
 */
package app.model;

import entities.Channel;

import com.jalvodor.playmyiptv.business.models.Profile;

public final class ProfileLinkHolder {
    public Channel channel;
    public Profile profile;
}
