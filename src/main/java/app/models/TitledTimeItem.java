package app.models;

public final class TitledTimeItem extends ContentItem {
    public long durationMillis;
    /**
     * Starts null, unlike the inherited message; durationMillis defaults to 0.
     */
    public String label;
}
