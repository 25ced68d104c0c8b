// Stand-in for an obfuscated library class (renamed ExoPlayer internal); only the members kept code calls.
package ui;

public class StateEvaluator {
    public interface Condition {
        boolean evaluate(int a, int b, int c, int d, int e);
    }
}
