// Stand-in for an obfuscated library class (AppLovin's bundled ExoPlayer, not in the served AppLovin SDK); only the members kept code calls.
package com.applovin.exoplayer2.e.i;

import com.applovin.exoplayer2.e.h_2;

public class a_2 {
    public static h_2[] b() {
        return new h_2[0];
    }
}
