// Stand-in for Material's ShapePath (renamed shape.PathBuilder).
package shape;

public class PathBuilder {
    /**
     * Records nothing here, unlike Material's ShapePath, whose lineTo adds a line operation to
     * draw later.
     */
    public void lineTo(float x, float y) {
    }

    public void addArc(float left, float top, float right, float bottom, float startAngle, float sweepAngle) {
    }
}
