// Stand-in for an obfuscated library class (renamed ExoPlayer internal); only the members kept code calls.
package analytics;

import player.PlayerApi;

import util.EventFlags;

public interface PlaybackEventListener {
    void onAudioSinkError();

    void onAudioCodecError();

    void onSkipSilenceChanged();

    void onDroppedFrames();

    void onBandwidthSample(EventStamp eventStamp, int value, long time);

    void onTracksChanged();

    void onLoadingChanged();

    void onIsLoadingChanged();

    void onEvents(PlayerApi player, EventBatch events);

    void onPlayerError();

    void onAudioEnabled();

    void onVideoCodecError();

    void onVideoSizeChanged();

    void onVideoDisabled();

    final class EventStamp {}

    final class EventBatch {
        /**
         * This constructor ignores flags and eventStamps and keeps nothing, while the library's
         * event batch stores both.
         */
        public EventBatch(EventFlags flags, Object eventStamps) {}
    }
}
