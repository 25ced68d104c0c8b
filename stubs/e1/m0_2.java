// Stand-in for an obfuscated library class (renamed ExoPlayer internal); only the members kept code calls.
package e1;

public class m0_2 implements d0.h_2 {
    public static String g, h;
    public static d0.h_2.a_2 i;
    public int b;

    public m0_2(String id, d0.n0_2[] formats) {}
}
