// Stands in for libVLC 3.x LibVLC: the served AAR loads Android-only native code and calls System.exit on the JVM.
package org.videolan.libvlc;

import android.content.Context;

import java.util.List;

public class LibVLC {
    public LibVLC(Context context, List<String> options) {
    }

    public void release() {
    }
}
