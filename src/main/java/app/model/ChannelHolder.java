package app.model;

import app.catalog.Channel;

/**
 * Mutable holder whose channel stays null until a caller sets it.
 */
public final class ChannelHolder {
    public Channel channel;
}
