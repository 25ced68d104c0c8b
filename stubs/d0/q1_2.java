// Stand-in for an obfuscated library class (renamed ExoPlayer internal); only the members kept code calls.
package d0;

public class q1_2 implements h_2 {
    public static String b;
}
