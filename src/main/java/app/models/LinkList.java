package app.models;

import java.util.ArrayList;

public final class LinkList extends ContentItem {
    /**
     * Holds entities.Episode values and starts empty.
     */
    public ArrayList<entities.Episode> links = new ArrayList<>();
}
