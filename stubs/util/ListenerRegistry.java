// Stand-in for an obfuscated library class (renamed ExoPlayer internal); only the members kept code calls.
package util;

public final class ListenerRegistry {
    public interface Event {
        void invoke(Object listener);
    }

    public interface FinishedEvent {
        void invoke(Object listener, EventFlags flags);
    }
}
