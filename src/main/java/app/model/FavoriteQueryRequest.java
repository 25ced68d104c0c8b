/*
 * A plain request holder whose only content is one public, mutable profile id, which stays 0 until
 * set.
 */
package app.model;

/**
 * Asks for the favourites of one profile.
 */
public final class FavoriteQueryRequest {
    public long profileId;
}
