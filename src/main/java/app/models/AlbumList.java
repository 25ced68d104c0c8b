package app.models;

import java.util.ArrayList;

public final class AlbumList extends ContentItem{
    /**
     * Holds entities.EpgEntry values; starts empty, never null by default.
     */
    public ArrayList<entities.EpgEntry> albums = new ArrayList<>();
}
