/*
 * ContentItem carrying one source string, null rather than empty by default.
 */
package app.models;

public final class SubtitleItem extends ContentItem {
    public String source;
}
