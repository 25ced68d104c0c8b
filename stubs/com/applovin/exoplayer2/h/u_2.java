// Stand-in for an obfuscated library class (AppLovin's bundled ExoPlayer, not in the served AppLovin SDK); only the members kept code calls.
package com.applovin.exoplayer2.h;

public class u_2 {
    public static final class a_2 {
        public static s_2 b(com.applovin.exoplayer2.e.l_2 factory) {
            return null;
        }
    }
}
