/*
 * A mutable record with no logic besides toString. It carries every attribute a playlist or
 * provider answer may give for one item: play addresses, guide ids, movie and series details,
 * catch-up data and request headers. Loaders fill the fields they know and leave the rest at null,
 * false or 0.
 */
package entities;

import java.util.ArrayList;

/**
 * One playable item (channel, movie, series or radio) of a group. id is the item's number in
 * its list and its row id; channelId is the provider's own id. toString() gives "id: name",
 * the text the playlist marks as playing.
 */
public class Channel {
    public long id;
    public String channelId;
    public String name;
    public String url;
    public String playUrl;
    public String logo;
    /**
     * images alone starts as a string instead of null, so code that appends to it or tests its
     * length needs no null check.
     */
    public String images = "";
    public String epgId;
    public String tvgId;
    public String tvgName;
    public String groupKey;
    public String groupTitle;
    public String categoryId;
    public String categoryName;
    public boolean favorite;
    public boolean locked;
    public boolean isAdult;
    public boolean isLocalFile;
    public boolean isLocalStorageUrl;
    public boolean hidden;
    public String audioUrl;
    public String fileName;
    public String trailer;
    public String description;
    public String plot;
    public String genre;
    public String director;
    public String cast;
    public String credits;
    public String details;
    public String year;
    public String added;
    public String date;
    public String releaseDate;
    public String rating;
    public String ratingOver5;
    public String age;
    public String duration;
    public String backdrop;
    public String screenshotUrl;
    public String containerExtension;
    public String seriesId;
    public String season;
    public String episode;
    public String archive;
    public String streamType;
    public String category;
    public String language;
    public String country;
    public String course;
    public String gameDate;
    public String catchup;
    public String catchupDays;
    public String catchupSource;
    public String sourceUrl;
    public String userAgent;
    public String referrer;
    /**
     * episodes and epgEntries are never created here; they stay null until a loader assigns them,
     * so check them before iterating.
     */
    public ArrayList<Episode> episodes;
    public ArrayList<EpgEntry> epgEntries;

    @Override
    public String toString() {
        // For id 3 and name "Ch3" this gives "3: Ch3", the text the player's channel info shows; a
        // null name prints as "null".
        return id + ": " + name;
    }
}
