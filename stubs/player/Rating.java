// Stand-in for an obfuscated library class (renamed ExoPlayer internal); only the members kept code calls.
package player;

public class Rating implements Restorable {
    public static String KEY_TYPE;
    public static Restorable.Creator CREATOR;
}
