package app.models;

import java.util.ArrayList;

public final class BookmarkList extends ContentItem {
    /**
     * Holds entities.ChannelRecord values, empty by default.
     */
    public ArrayList<entities.ChannelRecord> bookmarks = new ArrayList<>();
}
