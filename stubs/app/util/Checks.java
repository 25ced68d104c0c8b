// Stand-in for Kotlin's Intrinsics (renamed app.util.Checks).
package app.util;

public final class Checks {
    public static String concat(Object value, String text) {
        return text + value;
    }

    /**
     * Null passes silently here; Kotlin's Intrinsics throws a NullPointerException instead.
     */
    public static void checkNotNullValue(Object value, String expression) {
    }
}
