package app.models;

import java.util.ArrayList;

public final class LinkList extends ContentItem {
    /**
     * Holds data.Episode values and starts empty.
     */
    public ArrayList<data.Episode> links = new ArrayList<>();
}
