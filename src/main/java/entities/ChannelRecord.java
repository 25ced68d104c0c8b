/*
 * A flat copy of the Channel fields a favourite needs, plus groupType and subGroupId to find its
 * group again; it has no behaviour. itemId is a long, like Channel.id. Fields not set stay null,
 * and the flags stay false.
 */
package entities;

/**
 * A favourite row: the item (itemId, and the fields of its Channel) and the group it was
 * added from (groupType 1..4, subGroupId).
 */
public class ChannelRecord {
    public int groupType;
    public String subGroupId;
    public long itemId;
    public String channelId;
    public String url;
    public String playUrl;
    public boolean isLocalStorageUrl;
    public String name;
    public String logo;
    public String epgId;
    public String tvgName;
    public boolean isAdult;
    public String description;
    public String cast;
    public String director;
    public String added;
    public String year;
    public String rating;
    public String ratingOver5;
    public String age;
    public String screenshotUrl;
    public String trailer;
    public String genre;
    public String categoryName;
    /**
     * locked and isAdult are primitive booleans, so a record built without them reads false for
     * both.
     */
    public boolean locked;
    public String releaseDate;
    public String duration;
    public String backdrop;
    public String containerExtension;
    public String seriesId;
    public String season;
    public String episode;
    public String archive;
    public String streamType;
}
