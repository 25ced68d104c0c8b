// Stand-in for an obfuscated library class (renamed ExoPlayer internal); only the members kept code calls.
package d0;

public class f0_2 {
    public static int m0;
}
