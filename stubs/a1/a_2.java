// Stand-in for an obfuscated library class (renamed ExoPlayer internal); only the members kept code calls.
package a1;

public class a_2 {
    public interface a_3 {
        boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3);
    }
}
