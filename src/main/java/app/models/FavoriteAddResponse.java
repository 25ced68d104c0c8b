package app.models;

/**
 * Reply to adding a favourite; status and message only.
 */
public final class FavoriteAddResponse extends ContentItem {
}
