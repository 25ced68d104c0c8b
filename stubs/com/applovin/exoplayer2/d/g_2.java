// Stand-in for an obfuscated library class (AppLovin's bundled ExoPlayer, not in the served AppLovin SDK); only the members kept code calls.
package com.applovin.exoplayer2.d;

public class g_2 {
    public interface a_2 {
        void a();

        void b();

        void c();
    }
}
