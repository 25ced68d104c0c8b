// Stand-in for Material's EdgeTreatment (renamed shape.EdgeShape).
package shape;

public abstract class EdgeShape {
    public abstract void buildEdgePath(float length, float center, float interpolation, PathBuilder path);
}
