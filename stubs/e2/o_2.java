// Stand-in for an obfuscated library class (renamed ExoPlayer internal); only the members kept code calls.
package e2;

public class o_2 implements d0.h_2 {
    public static String g, h, i, j;

    public o_2(int width, int height, int rotation, float ratio) {}
}
