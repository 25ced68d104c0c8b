// Stand-in for an obfuscated library class (renamed ExoPlayer internal); only the members kept code calls.
package v0;

public class q_2 {
    public interface f_2 {
        int getScore(Object o);
    }
}
