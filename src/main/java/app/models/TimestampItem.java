/*
 * ContentItem carrying a long timestamp that defaults to zero.
 */
package app.models;

public final class TimestampItem extends ContentItem{
    public long timestamp;
}
