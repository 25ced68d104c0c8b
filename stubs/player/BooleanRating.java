// Stand-in for an obfuscated library class (renamed ExoPlayer internal); only the members kept code calls.
package player;

public class BooleanRating extends Rating {
    public static String KEY_IS_SET, KEY_VALUE;

    public BooleanRating() {}

    public BooleanRating(boolean value) {}
}
