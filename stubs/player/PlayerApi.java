// Stand-in for an obfuscated library class (renamed ExoPlayer internal); only the members kept code calls.
package player;

import java.util.List;

import tracks.TrackSettings;

public interface PlayerApi {
    interface Listener {
        void onTrackSettingsChanged(TrackSettings settings);

        void onMetadataChanged(Metadata metadata);

        void onPlayerStateChanged(int state, boolean playWhenReady);

        void onCues(List cues);
    }

    final class Position {}
}
