/*
 * Each setting sits beside a boolean flag named after it. A new object has every flag false, every
 * number 0 and both texts empty, so it describes no change until a caller sets values and their
 * flags.
 */
package entities;

/**
 * The settings row, or a change to it: a value is saved only when its Changed flag is set.
 * The two texts are NOT NULL columns, so they start empty.
 */
public class Download {
    public boolean loadLastChannel;
    public boolean loadLastChannelChanged;
    public boolean isEnabledParentalControl;
    public boolean parentalControlChanged;
    public String parentalControlPassword = "";
    public boolean passwordChanged;
    public int selectedVideoPlayer;
    public boolean videoPlayerChanged;
    public String selectedSubtitleEncoding = "";
    public boolean subtitleEncodingChanged;
    public int selectedTheme;
    public boolean themeChanged;
    /**
     * The tests store the last ad time here in epoch seconds: the current time means no ad is due,
     * and 0 makes one due at once.
     */
    public long lastTimePlayed;
    public boolean lastTimePlayedChanged;
    public boolean isEnabledScreenClock;
    public boolean screenClockChanged;
    public int screenClockSize;
    public boolean screenClockSizeChanged;
    public int screenFitConfig;
    public boolean screenFitConfigChanged;
}
