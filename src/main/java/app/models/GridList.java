package app.models;

import java.util.ArrayList;

public final class GridList extends ContentItem {
    public ArrayList<data.Channel> groups = new ArrayList<>();
    /**
     * Both span values default to 1; groups starts empty.
     */
    public int spanCount = 1;
    public int spanSize = 1;
}
