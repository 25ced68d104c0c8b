// Stand-in for an obfuscated library class (renamed ExoPlayer internal); only the members kept code calls.
package z1;

import android.os.Bundle;

public class e_2 {
    public static class c_2 implements d0.h_2 {
        public c_2(a_2 builder) {}

        public static class a_2 {
            public a_2(Bundle bundle) {}
        }
    }
}
