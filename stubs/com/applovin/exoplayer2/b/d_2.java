// Stand-in for an obfuscated library class (AppLovin's bundled ExoPlayer, not in the served AppLovin SDK); only the members kept code calls.
package com.applovin.exoplayer2.b;

import android.os.Bundle;

import com.applovin.exoplayer2.g_2;

public class d_2 {
    public static g_2 b(Bundle bundle) {
        return null;
    }
}
