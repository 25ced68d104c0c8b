// Stand-in for an obfuscated library class (renamed ExoPlayer internal); only the members kept code calls.
package d0;

public class u0_2 implements h_2 {
    public static u0_2 J;
    public static h_2.a_2 v0;
}
