/*
 * ContentItem carrying one entities.LastTimePlayed reference, null until assigned.
 */
package app.models;

public final class ChannelItem extends ContentItem {
    public entities.LastTimePlayed channel;
}
