// Stand-in for an obfuscated library class (renamed ExoPlayer internal); only the members kept code calls.
package player;

public class ScaleRating extends Rating {
    public static String KEY_MAX, KEY_VALUE;

    public ScaleRating(int max) {}

    public ScaleRating(int max, float value) {}
}
