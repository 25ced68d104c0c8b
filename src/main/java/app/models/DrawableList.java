/*
 * ContentItem holding Android Drawable objects in a list that starts empty.
 */
package app.models;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public final class DrawableList extends ContentItem {
    public ArrayList<Drawable> drawables = new ArrayList<>();
}
