// Stand-in for an obfuscated library class (renamed ExoPlayer internal); only the members kept code calls.
package d0;

public class z1_2 {
    public static final class c_2 implements h_2 {
        public static Object t;
        public static String v, w, x, y, z, A, B, C, D, E, F, G, H;
        public boolean m;

        public void c(Object uid, t0_2 item, Object manifest, long firstTimestamp, long secondTimestamp, long thirdTimestamp, boolean firstFlag, boolean secondFlag, t0_2.e_2 config, long startPosition, long duration, int firstIndex, int lastIndex, long offset) {}
    }
}
