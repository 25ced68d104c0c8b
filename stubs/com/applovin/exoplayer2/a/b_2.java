// Stand-in for an obfuscated library class (AppLovin's bundled ExoPlayer, not in the served AppLovin SDK); only the members kept code calls.
package com.applovin.exoplayer2.a;

public interface b_2 {
    final class a_2 {}

    final class b_3 {}
}
