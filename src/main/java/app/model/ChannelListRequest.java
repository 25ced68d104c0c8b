/*
 * A plain request holder whose only content is one public, mutable profile id, which stays 0 until
 * set.
 */
package app.model;

/**
 * Asks for the parental locks of one profile.
 */
public final class ChannelListRequest {
    public long profileId;
}
