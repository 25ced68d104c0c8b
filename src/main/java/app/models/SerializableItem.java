/*
 * ContentItem carrying a single Serializable payload that starts null.
 */
package app.models;

import java.io.Serializable;

public final class SerializableItem extends ContentItem {
    public Serializable payload;
}
