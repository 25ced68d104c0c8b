/*
 * ContentItem holding a LastTimePlayed list; the list field starts null, not empty.
 */
package app.models;

import java.util.ArrayList;

public final class ChannelList extends ContentItem {
    public ArrayList<entities.LastTimePlayed> channels;
}
