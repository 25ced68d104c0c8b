// Stand-in for an obfuscated library class (renamed ExoPlayer internal); only the members kept code calls.
package ui;

public class StateEvaluator {
    public interface Condition {
        boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3);
    }
}
