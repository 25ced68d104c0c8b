// Stand-in for an obfuscated library class (AppLovin's bundled ExoPlayer, not in the served AppLovin SDK); only the members kept code calls.
package com.applovin.exoplayer2.e.f;

import com.applovin.exoplayer2.e.h_2;

public class d_2 {
    public static h_2[] e() {
        return new h_2[0];
    }

    public static boolean f(int majorVersion, int id0, int id1, int id2, int id3) {
        return false;
    }
}
