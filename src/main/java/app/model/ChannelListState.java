/*
 * Mutable bundle of category groups, a Channel named group, a title, an index and a profile, all
 * starting at Java defaults.
 */
package app.model;

import entities.CategoryGroup;
import entities.Channel;

import com.jalvodor.playmyiptv.business.models.Profile;

import java.util.ArrayList;

public final class ChannelListState {

    public ArrayList<CategoryGroup> channels;
    public Channel group;
    public String title;
    public int index;
    public Profile profile;

}
