/*
 * Holds one content type's groups in a list that starts empty and is filled after construction;
 * the constructor sets only type.
 */
package entities;

import java.util.ArrayList;

/**
 * One content tab of a profile; type 1 TV, 2 VOD, 3 series, 4 radios.
 */
public class CategoryGroup {
    public int type;
    public ArrayList<ChannelGroup> groups = new ArrayList<>();

    public CategoryGroup(int type) {
        this.type = type;
    }
}
