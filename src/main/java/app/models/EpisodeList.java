package app.models;

import java.util.ArrayList;

public final class EpisodeList extends ContentItem{
    /**
     * Holds data.CategoryGroup values; starts as an empty list.
     */
    public ArrayList<data.CategoryGroup> episodes = new ArrayList<>();
}
