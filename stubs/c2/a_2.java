// Stand-in for an obfuscated library class (renamed ExoPlayer internal); only the members kept code calls.
package c2;

public class a_2 {
    public static void a(boolean expression) {}
}
