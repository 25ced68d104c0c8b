/*
 * A plain record with no behaviour; the numeric ids start at 0 and the string ids at null until
 * set.
 */
package entities;

/**
 * The last item played in a profile: content type (1..4), group id, item id and episode name.
 */
public class LastItemPlayed {
    public long profileId;
    public int groupType;
    public String subGroupId;
    public long itemId;
    public String subItemId;
}
