// Stand-in for an obfuscated library class (renamed ExoPlayer internal); only the members kept code calls.
package com.google.android.exoplayer2.drm;

public class e_2 {
    public interface a_2 {
        void a();
    }
}
