/*
 * ContentItem wrapping one untyped body, null until set; readers must cast it.
 */
package app.models;

public final class ObjectItem extends ContentItem {
    public Object body;
}
