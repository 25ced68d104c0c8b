package app.models;

import java.util.ArrayList;

public final class GridList extends ContentItem {
    public ArrayList<entities.Channel> groups = new ArrayList<>();
    /**
     * Both span values default to 1; groups starts empty. spanCount is the number of pages,
     * spanSize the last page loaded.
     */
    public int spanCount = 1;
    public int spanSize = 1;
}
