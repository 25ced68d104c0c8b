// Stand-in for an R8-outlined float helper ((a - b) * c + d) that appcompat does not ship under this name.
package androidx.appcompat.graphics.drawable;

public final class a_2 {
    public static float a(float a, float b, float c, float d) {
        return (a - b) * c + d;
    }
}
