// Stand-in for ExoPlayer's DashSegmentIndex (renamed app.seekmap.PositionMap).
package app.seekmap;

import app.license.LicenseSource;

public interface PositionMap {
    LicenseSource getSource(long timestamp);

    boolean isSeekable();

    long getDuration();

    long getDefaultPosition(long durationUs, long windowDefaultStartPositionUs);

    long getClosestReplacementPositionUs(long positionUs, long clampedPositionUs);

    long getPrecedingReplacementPositionUs(long positionUs, long clampedPositionUs);

    long getFollowingReplacementPositionUs(long positionUs, long clampedPositionUs);

    long toTimeUs(long timeUs);

    long toPositionUs(long frameIndex);

    long asUnitVector(long positionUs, long durationUs);
}
