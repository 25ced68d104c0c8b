// Stand-in for an obfuscated library class (renamed ExoPlayer internal); only the members kept code calls.
package z1;

import java.util.List;

public class k_2 implements d0.h_2 {
    public static String d, e;

    public k_2(e1.m0_2 group, List tracks) {}
}
