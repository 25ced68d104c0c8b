/*
 * A mutable holder for one profile tile's id, name, colour and lock flag.
 */
package app.models;

/**
 * A profile tile of the profile grid (id -99999 with name "+" is the add tile).
 */
public class ListItem {
    public long id;
    public String name;
    public int color;
    public boolean locked;
}
