// Stand-in for an obfuscated library class (renamed ExoPlayer internal); only the members kept code calls.
package c2;

public class k0_2 {
    public static int a;

    public static java.util.Locale t() {
        return java.util.Locale.getDefault();
    }

    public static String m(String format, Object... args) {
        return String.format(java.util.Locale.US, format, args);
    }
}
