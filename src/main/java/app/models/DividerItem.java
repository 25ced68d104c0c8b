/*
 * Subtype of ContentItem with no fields; only its class sets it apart.
 */
package app.models;

public final class DividerItem extends ContentItem {
}
