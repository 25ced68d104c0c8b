package responses;

import app.models.ContentItem;

/**
 * Reply to deleting a profile's favourites; status and message only.
 */
public final class ProfileFavoritesDeleteResponse extends ContentItem {
}
