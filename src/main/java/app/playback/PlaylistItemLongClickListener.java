/*
 * Long-press handler for playlist rows that finds the pressed row's channel in
 * PlayerFragment.channels and opens a themed popup menu for it. Items are plain title strings: a
 * favorites toggle, then a parental-control toggle or an enable-parental-control entry, depending
 * on AppState. ChannelMenuItemListener matches those titles to act.
 */
package app.playback;

import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupMenu;

import entities.Channel;
import app.state.AppState;
import com.jalvodor.playmyiptv.R;

public final class PlaylistItemLongClickListener implements AdapterView.OnItemLongClickListener {
    public final PlayerFragment owner;
    public final ListView list;
    public PlaylistItemLongClickListener(PlayerFragment owner, ListView listView) {
        this.owner = owner;
        this.list = listView;
    }
    @Override
    public final boolean onItemLongClick(AdapterView<?> adapter, View view, int position, long id) {
        PlayerFragment owner = this.owner;
        AdapterView<?> list = this.list;
        // Rows are matched to channels by toString(); the loop stops at the first match, so one
        // popup opens.
        String clickedItem = list.getItemAtPosition(position).toString();
        for (int i = 0; i < PlayerFragment.channels.size(); i++) {
            if (PlayerFragment.channels.get(i).toString().equals(clickedItem)) {
                Channel channel = PlayerFragment.channels.get(i);
                PopupMenu popupMenu = new PopupMenu(new ContextThemeWrapper(view.getContext(), R.style.Theme_PlayMyIPTV_PopupWindow), view);
                if (channel.favorite)
                popupMenu.getMenu().add("- " + owner.getString(R.string.favorites));
                else
                popupMenu.getMenu().add("+ " + owner.getString(R.string.favorites));
                // The lock toggle is offered when parental lock is on and the current profile's
                // IsEnabledParentalControl is false, and then only while AppState.locked is false.
                // With parental lock off, the enable entry appears instead. With lock on and the
                // profile flag true, neither appears.
                if (AppState.parentalLockEnabled && !AppState.currentProfile.IsEnabledParentalControl) {
                    String menuItem;
                    if (channel.locked)
                    menuItem = "- " + owner.getString(R.string.parental_control);
                    else
                    menuItem = "+ " + owner.getString(R.string.parental_control);
                    if (!AppState.locked)
                    popupMenu.getMenu().add(menuItem);
                }
                else if (!AppState.parentalLockEnabled)
                popupMenu.getMenu().add(owner.getString(R.string.enable_parental_control));
                popupMenu.inflate(R.menu.menu_popup);
                // i is the matching channel's index in PlayerFragment.channels, passed on in place
                // of the row position.
                popupMenu.setOnMenuItemClickListener(new ChannelMenuItemListener(owner, i, channel));
                popupMenu.show();
                break;
            }
        }
        // True consumes the long press even when no channel matched and no popup opened.
        return true;
    }
}
