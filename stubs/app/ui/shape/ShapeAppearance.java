// Stand-in for Material's ShapeAppearanceModel (renamed app.ui.shape.ShapeAppearance).
package app.ui.shape;

public class ShapeAppearance {
}
