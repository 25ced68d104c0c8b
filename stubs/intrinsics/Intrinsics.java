// Stand-in for Kotlin's Intrinsics (renamed intrinsics.Intrinsics).
package intrinsics;

public final class Intrinsics {
    public static void checkNotNullExpressionValue(Object value, String expression) {
    }

    public static void checkNotNullParameter(Object value, String name) {
    }

    public static int compare(int a, int b) {
        return Integer.compare(a, b);
    }
}
