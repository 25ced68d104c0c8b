// Stand-in for an obfuscated library class (renamed ExoPlayer internal); only the members kept code calls.
package d0;

public class t0_2 implements d0.h_2 {
    /**
     * All static fields here start null, and the constructor keeps none of its arguments.
     */
    public static t0_2 h;
    public static String i, j, k, l, m;
    public static d0.h_2.a_2 n;

    public t0_2(String id, c_2 clipping, Object local, e_2 config, u0_2 metadata, t0_2.h_2 request) {}

    public static class b_2 implements d0.h_2 {
        public static b_2 g;
        public static String h, i, j, k, l;
        public static d0.h_2.a_2 m;
        public long b, c;
        public boolean d, e, f;

        public static final class a_2 {
            public long a, b;
            public boolean c, d, e;
        }
    }

    public static final class c_2 extends b_2 {
        public static c_2 n;

        public c_2(b_2.a_2 builder) {}
    }

    public static final class e_2 implements d0.h_2 {
        public static e_2 g;
        public static d0.h_2.a_2 m;
    }

    public static final class h_2 implements d0.h_2 {
        public static t0_2.h_2 e;
        public static d0.h_2.a_2 i;
    }
}
