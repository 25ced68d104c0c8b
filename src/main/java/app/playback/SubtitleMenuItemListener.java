/*
 * Popup menu click handler that passes the chosen item's title to
 * PlayerFragment.player.setSubtitleTrack and consumes the click.
 */
package app.playback;

import android.view.MenuItem;
import android.widget.PopupMenu;

public final class SubtitleMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        PlayerFragment.player.setSubtitleTrack(menuItem.getTitle().toString());
        return true;
    }
}
