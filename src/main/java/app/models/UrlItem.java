/*
 * ContentItem carrying one url string that starts null, not empty.
 */
package app.models;

public final class UrlItem extends ContentItem {
    public String url;
}
