// Stand-in for an obfuscated library class (renamed ExoPlayer internal); only the members kept code calls.
package e1;

public class n0_2 implements d0.h_2 {
    public static String f;

    public n0_2() {}

    public n0_2(m0_2[] groups) {}
}
