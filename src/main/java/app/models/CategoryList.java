package app.models;

import java.util.ArrayList;

public final class CategoryList extends ContentItem {
    /**
     * Holds entities.FavoriteRecord values and starts empty.
     */
    public ArrayList<entities.FavoriteRecord> categories = new ArrayList<>();
}
