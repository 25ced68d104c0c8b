// Stand-in for Material's RippleUtils (renamed app.ui.ripple.RippleColorUtils).
package app.ui.ripple;

import android.content.res.ColorStateList;

public final class RippleColorUtils {
    public static ColorStateList sanitizeRippleColor(ColorStateList rippleColor) {
        // Null comes back as null here, while Material's RippleUtils turns null into a transparent
        // ColorStateList.
        return rippleColor;
    }
}
