// Stand-in for an obfuscated library class (renamed ExoPlayer internal); only the members kept code calls.
package d0;

public class n0_2 implements h_2 {
    public static h_2.a_2 u0;
    public String c, d, j, m;
    public int f, i, r, s, z, A;
}
