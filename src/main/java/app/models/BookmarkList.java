package app.models;

import java.util.ArrayList;

public final class BookmarkList extends ContentItem {
    /**
     * Holds data.ChannelRecord values, empty by default.
     */
    public ArrayList<data.ChannelRecord> bookmarks = new ArrayList<>();
}
