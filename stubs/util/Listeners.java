// Stand-in for an obfuscated library class (renamed ExoPlayer internal); only the members kept code calls.
package util;

public final class Listeners {
    public interface Event {
        void invoke(Object listener);
    }
}
