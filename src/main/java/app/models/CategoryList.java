package app.models;

import java.util.ArrayList;

public final class CategoryList extends ContentItem {
    /**
     * Holds entities.ParentalControl values and starts empty.
     */
    public ArrayList<entities.ParentalControl> categories = new ArrayList<>();
}
