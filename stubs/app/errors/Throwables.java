// Stand-in for Kotlin's ExceptionsKt (renamed app.errors.Throwables).
package app.errors;

public final class Throwables {
    public static void addSuppressed(Throwable target, Throwable suppressed) {
        target.addSuppressed(suppressed);
    }
}
