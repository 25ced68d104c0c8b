/*
 * The title is the "n -- name" text built by trackTitles. A title without a leading number would
 * make ExoPlayerController.selectTrack throw NumberFormatException.
 */
package app.playback;

import android.view.MenuItem;
import android.widget.PopupMenu;

/**
 * Forwards the tapped menu title as the video choice. The tap is always consumed.
 */
public final class VideoMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        PlayerFragment.player.setVideoTrack(menuItem.getTitle().toString());
        return true;
    }
}
