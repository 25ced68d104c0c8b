/*
 * Popup menu click handler that passes the chosen item's title text to
 * PlayerFragment.player.setAudioTrack and consumes the click.
 */
package app.playback;

import android.view.MenuItem;
import android.widget.PopupMenu;

public final class AudioMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        PlayerFragment.player.setAudioTrack(menuItem.getTitle().toString());
        return true;
    }
}
