// Stand-in for an obfuscated library class (renamed ExoPlayer internal); only the members kept code calls.
package d0;

public class a2_2 {
    public static final class a_2 implements h_2 {
        public static String g, h, i, j;

        public a_2(e1.m0_2 group, boolean adaptive, int[] support, boolean[] selected) {}
    }
}
