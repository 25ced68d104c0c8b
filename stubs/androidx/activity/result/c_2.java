// Stand-in for an obfuscated library helper (a theme colour look-up merged by R8); hands on to
// Material's MaterialColors.
package androidx.activity.result;

import android.content.Context;

import com.google.android.material.color.MaterialColors;

public final class c_2 {
    /** The colour of the theme attribute attr, or the colour resource colorRes when the theme has none. */
    public static int c(Context context, int colorRes, Context themed, int attr) {
        return MaterialColors.getColor(themed, attr, context.getColor(colorRes));
    }
}
