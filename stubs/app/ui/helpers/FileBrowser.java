// Stand-in for ExoPlayer's TrackNameProvider (renamed app.ui.helpers.FileBrowser).
package app.ui.helpers;

import d0.n0_2;

public interface FileBrowser {
    String buildTrackLabel(n0_2 format);
}
