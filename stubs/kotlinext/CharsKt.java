// Stand-in for Kotlin's CharsKt (renamed kotlinext.CharsKt).
package kotlinext;

public final class CharsKt {
    public static int checkRadix(int radix) {
        return radix;
    }
}
