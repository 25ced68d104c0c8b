/*
 * Resolves the attribute through the view's own context, so the colour follows any theme overlay
 * on that view; MaterialColors takes the view first, the reverse of this method's order.
 */
package theme;

import android.view.View;

import com.google.android.material.color.MaterialColors;

/**
 * A colour attribute of the theme the view is shown with.
 */
public final class ThemeAttributes {
    public static int resolveColor(int attr, View view) {
        return MaterialColors.getColor(view, attr);
    }
}
