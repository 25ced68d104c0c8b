package app.models;

public final class TextItem extends ContentItem {
    /**
     * Starts null, while the inherited message starts empty.
     */
    public String text;
}
