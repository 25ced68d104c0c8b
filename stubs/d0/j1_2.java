// Stand-in for an obfuscated library class (renamed ExoPlayer internal); only the members kept code calls.
package d0;

public class j1_2 extends q1_2 {
    public static String e;
    public static h_2.a_2 f;

    public j1_2() {}

    public j1_2(float value) {}
}
