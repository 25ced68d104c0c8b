// Stand-in for an obfuscated library class (renamed ExoPlayer internal); only the members kept code calls.
package player;

public class PlayerImpl {
    public Metadata metadata;

    public static class Callback {
        public PlayerImpl this$0;
    }
}
