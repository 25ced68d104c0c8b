// Stand-in for Kotlin's ExceptionsKt (renamed kotlinext.ExceptionsKt).
package kotlinext;

public final class ExceptionsKt {
    public static void addSuppressed(Throwable target, Throwable suppressed) {
        target.addSuppressed(suppressed);
    }
}
