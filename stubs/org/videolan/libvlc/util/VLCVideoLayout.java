// Stands in for libVLC 3.x VLCVideoLayout: the view the player would render into (nothing is rendered).
package org.videolan.libvlc.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VLCVideoLayout extends FrameLayout {
    public VLCVideoLayout(Context context, AttributeSet attrs) {
        // Nothing is inflated here, whereas libVLC's layout adds its own surface and subtitle
        // views to render into.
        super(context, attrs);
    }
}
