// Stand-in for Material's Shapeable (renamed app.ui.shape.ShapeDrawableLayer).
package app.ui.shape;

public interface ShapeDrawableLayer {
    void setShapeAppearanceModel(ShapeAppearance shapeAppearance);
}
