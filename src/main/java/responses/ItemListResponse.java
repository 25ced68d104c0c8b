package responses;

import app.models.ContentItem;

/**
 * Reply to an item list request; status and message only.
 */
public final class ItemListResponse extends ContentItem {
}
