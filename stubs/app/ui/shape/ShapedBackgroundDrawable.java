// Stand-in for Material's MaterialShapeDrawable (renamed app.ui.shape.ShapedBackgroundDrawable); draws nothing.
package app.ui.shape;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class ShapedBackgroundDrawable extends Drawable implements ShapeDrawableLayer {
    public ShapeAppearance shapeAppearance;

    public ShapedBackgroundDrawable(ShapeAppearance shapeAppearance) {
        this.shapeAppearance = shapeAppearance;
    }

    /**
     * These setters drop their argument, whereas MaterialShapeDrawable keeps stroke, elevation and
     * overlay settings and draws with them.
     */
    public void initializeElevationOverlay(Context context) {
    }

    public void setStrokeWidth(float width) {
    }

    public void setStrokeColor(ColorStateList color) {
    }

    public void setElevation(float elevation) {
    }

    @Override
    public void setShapeAppearanceModel(ShapeAppearance shapeAppearance) {
        this.shapeAppearance = shapeAppearance;
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
