// Stand-in for an obfuscated library class (renamed ExoPlayer internal); only the members kept code calls.
package d0;

public class o_2 {
    public o_2(int type, Throwable cause, int code) {}
}
