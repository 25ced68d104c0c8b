package app.models;

import java.util.ArrayList;

public final class CategoryList extends ContentItem {
    /**
     * Holds data.FavoriteRecord values and starts empty.
     */
    public ArrayList<data.FavoriteRecord> categories = new ArrayList<>();
}
