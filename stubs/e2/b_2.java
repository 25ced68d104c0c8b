// Stand-in for an obfuscated library class (renamed ExoPlayer internal); only the members kept code calls.
package e2;

public class b_2 implements d0.h_2 {
    public static String g, h, i, j;

    public b_2(int space, int range, int transfer, byte[] info) {}
}
