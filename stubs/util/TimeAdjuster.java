// Stand-in for an obfuscated library class (renamed ExoPlayer internal); only the members kept code calls.
package util;

public class TimeAdjuster {
    public TimeAdjuster(long offset) {}
}
