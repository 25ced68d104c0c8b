/*
 * Mutable holder for one public Channel reference, null until assigned.
 */
package app.model;

import entities.Channel;

public final class ChannelHolder {
    public Channel channel;
}
