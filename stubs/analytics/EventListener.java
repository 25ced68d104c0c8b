// Stand-in for an obfuscated library class (renamed ExoPlayer internal); only the members kept code calls.
package analytics;

public interface EventListener {
    void onNotified();

    void onChangeStarted();

    void onChange(int reason);

    final class EventInfo {}
}
