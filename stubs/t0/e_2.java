// Stand-in for an obfuscated library class (renamed ExoPlayer internal); only the members kept code calls.
package t0;

public class e_2 implements j0.h_2 {
    public e_2(int flags) {}
}
