// Stand-in for an obfuscated library class (renamed ExoPlayer internal); only the members kept code calls.
package a1;

public class a_2 {
    public interface a_3 {
        boolean evaluate(int a, int b, int c, int d, int e);
    }
}
