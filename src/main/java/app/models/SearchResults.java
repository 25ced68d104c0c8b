/*
 * ContentItem holding a query, three string lists that start empty, and an expanded flag
 * defaulting to false.
 */
package app.models;

import java.util.ArrayList;

public final class SearchResults extends ContentItem {
    public String query = "";
    public ArrayList<String> names = new ArrayList<>();
    public ArrayList<String> urls = new ArrayList<>();
    public ArrayList<String> tags = new ArrayList<>();
    public boolean expanded;
}
