// Stand-in for an obfuscated library class (AppLovin's bundled ExoPlayer, not in the served AppLovin SDK); only the members kept code calls.
package com.applovin.exoplayer2.c;

public class e_2 {}
