/*
 * A plain request holder whose only content is one public, mutable profile id, which stays 0 until
 * set.
 */
package app.model;

/**
 * Asks to delete one profile.
 */
public final class ProfileDeleteRequest {
    public long profileId;
}
