/*
 * A plain request holder whose only content is one public, mutable profile id, which stays 0 until
 * set.
 */
package app.model;

/**
 * Asks for one profile by its id.
 */
public final class GroupLoadRequest {
    public long profileId;
}
