// Stand-in for Material's MaterialColors.getColor (renamed app.ui.color.ThemeColors).
package app.ui.color;

import android.util.TypedValue;
import android.view.View;

public final class ThemeColors {
    public static int resolveColor(int attr, View view) {
        TypedValue value = new TypedValue();
        view.getContext().getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }
}
