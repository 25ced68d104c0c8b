package models;

import app.models.ContentItem;

/**
 * Reply to adding a parental lock; status and message only.
 */
public final class ParentalControlAddResponse extends ContentItem {
}
