/*
 * Handles a click in a channel's long-press popup menu by comparing the item title with localized
 * labels and calling back into the owning PlayerFragment. The favorites and parental-control
 * labels carry a "+ " or "- " prefix, and an enable-parental-control label stands alone. The menu
 * is built by PlaylistItemLongClickListener, so titles must be composed the same way in both
 * classes or no branch matches. Removing a lock goes through a password dialog, so the index and
 * channel are parked in the owner first.
 */
package app.playback;

import android.view.MenuItem;
import android.widget.PopupMenu;

import actions.ActionType;
import entities.Channel;
import app.core.DialogUtils;
import com.jalvodor.playmyiptv.R;

public final class ChannelMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final PlayerFragment owner;
    /**
     * Position of the channel in PlayerFragment.channels, passed on to the favorite and lock
     * requests.
     */
    public final int index;
    public final Channel channel;
    public ChannelMenuItemListener(PlayerFragment owner, int index, Channel channel) {
        this.owner = owner;
        this.index = index;
        this.channel = channel;
    }
    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        PlayerFragment owner = this.owner;
        int index = this.index;
        Channel channel = this.channel;
        // "- favorites" calls requestRemoveFavorite and "+ favorites" calls requestAddFavorite,
        // both with the list index.
        if (menuItem.getTitle().toString().equals("- " + owner.getString(R.string.favorites))) {
            owner.requestRemoveFavorite(index);
        }
        else if (menuItem.getTitle().toString().equals("+ " + owner.getString(R.string.favorites))) {
            owner.requestAddFavorite(index);
        }
        else if (menuItem.getTitle().toString().equals("+ " + owner.getString(R.string.parental_control))) {
            owner.requestParentalLock(channel, index, true);
            // lockPending is set only after the lock request call returns.
            owner.lockPending = true;
        }
        else if (menuItem.getTitle().toString().equals("- " + owner.getString(R.string.parental_control))) {
            // The dialog answers later through PlayerFragment.passwordListener under
            // CheckAccessPassRemoveParentalControl, so the target must already be stored on the
            // owner when it does.
            owner.pendingGroup = index;
            owner.pendingChannelRef = channel;
            DialogUtils.showInput(PlayerFragment.activity, owner.getString(R.string.parental_control), owner.getString(R.string.password), true, PlayerFragment.passwordListener, "", ActionType.CheckAccessPassRemoveParentalControl, 10);
        }
        else if (menuItem.getTitle().toString().equals(owner.getString(R.string.enable_parental_control))) {
            // Only a confirm dialog tagged GoToSettings opens here; no lock state changes.
            DialogUtils.showConfirm(PlayerFragment.activity, owner.getString(R.string.enable_parental_control), owner.getString(R.string.enable_parental_control_message), PlayerFragment.lastPositionListener, ActionType.GoToSettings);
        }
        // True marks the click consumed, even for a title that matches no branch.
        return true;
    }
}
