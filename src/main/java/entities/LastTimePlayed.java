/*
 * A plain record with no behaviour. lastPoint is a float: in the player tests, setting the VLC
 * position to 0.4 stores 0.4 here. videoPlayer holds the engine number the settings use, 1 for VLC
 * and 2 for ExoPlayer.
 */
package entities;

/**
 * The last-time-played row: what was played (a profile item, or a fast-play url or path),
 * where playback stopped and with which player.
 */
public class LastTimePlayed {
    public long id;
    public boolean isFastPlay;
    public String fastPlayUrlOrPath;
    public long profileId;
    public int groupType;
    public String subGroupId;
    public long itemId;
    public String subItemId;
    public float lastPoint;
    public int videoPlayer;
}
