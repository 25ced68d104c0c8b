// Stand-in for an obfuscated library class (renamed ExoPlayer internal); only the members kept code calls.
package source;

import player.TrackFormat;

public class FormatGroup {
    public int length;
    public TrackFormat[] formats;
}
