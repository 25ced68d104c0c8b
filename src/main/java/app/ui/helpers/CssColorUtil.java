/*
 * Builds CSS text: rgba strings from packed color ints, and class selectors.
 */
package app.ui.helpers;

import android.graphics.Color;

import androidx.annotation.ColorInt;

import c2.k0_2;

public final class CssColorUtil {
    public static String toRgbaString(@ColorInt int color) {
        // Alpha 0–255 becomes 0–1 for %.3f, e.g. 128 gives 0.502.
        return k0_2.m("rgba(%d,%d,%d,%.3f)", Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color) / 255.0d);
    }

    public static String classSelector(String className) {
        // "btn" gives ".btn,.btn *", matching the element and all its descendants.
        return "." + className + ",." + className + " *";
    }
}
