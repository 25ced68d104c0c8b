// Stand-in for an obfuscated library class (renamed ExoPlayer internal); only the members kept code calls.
package d0;

public class w1_2 extends q1_2 {
    public static h_2.a_2 h;
}
