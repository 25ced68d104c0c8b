// Stand-in for Material's RippleDrawableCompat (renamed app.ui.ripple.ShapeTintDrawable); draws nothing.
package app.ui.ripple;

import app.ui.shape.ShapeAppearance;
import app.ui.shape.ShapedBackgroundDrawable;

public class ShapeTintDrawable extends ShapedBackgroundDrawable {
    public ShapeTintDrawable(ShapeAppearance shapeAppearance) {
        super(shapeAppearance);
    }
}
