// Stand-in for an obfuscated library class (renamed ExoPlayer internal); only the members kept code calls.
package util;

public final class Utils {
    public static long constrain(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }
}
