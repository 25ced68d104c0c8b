package models;

import app.models.ContentItem;

/**
 * Reply to saving the last played position; status and message only.
 */
public final class LastTimePlayedResponse extends ContentItem {
}
