package app.models;

import java.util.ArrayList;

public final class AlbumList extends ContentItem{
    /**
     * Holds data.EpgEntry values; starts empty, never null by default.
     */
    public ArrayList<data.EpgEntry> albums = new ArrayList<>();
}
