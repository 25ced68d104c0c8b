package app.models;

import java.util.ArrayList;

public final class EpisodeList extends ContentItem{
    /**
     * Holds entities.CategoryGroup values; starts as an empty list.
     */
    public ArrayList<entities.CategoryGroup> episodes = new ArrayList<>();
}
