// Stand-in for an unidentified library's scaling helper (renamed app.math.MathUtils).
package app.math;

public final class MathUtils {
    public static long scale(long value, long factor, int mode) {
        return value * factor;
    }
}
