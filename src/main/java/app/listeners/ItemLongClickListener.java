/*
 * Opens a popup menu for a long-pressed item of ItemActivity, which is found in ItemActivity.items
 * by matching its toString text. The menu entries are plain title strings built here.
 * ItemMenuItemClickListener later chooses the action by comparing against those same strings, so
 * the two classes must build them the same way.
 */
package app.listeners;

import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.jalvodor.playmyiptv.R;
import com.jalvodor.playmyiptv.view.ItemActivity;

import java.util.ArrayList;

import entities.Channel;

import app.state.AppState;

/**
 * Event listener of long click on list view item.
 */
public final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

	public final ItemActivity activity;
	public final ListView listView;

	public ItemLongClickListener(final ItemActivity activity, final ListView listView) {

		this.activity = activity;
		this.listView = listView;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

		final ItemActivity self = activity;
		final ListView localListView = this.listView;
		final ArrayList<Channel> localItems = ItemActivity.items;

		String clickedItem = localListView.getItemAtPosition(position).toString();

		for (int i = 0; i < localItems.size(); i++) {
			if (localItems.get(i).toString().equals(clickedItem)) {

				final Channel channel = localItems.get(i);
				final ContextThemeWrapper wrapper = new ContextThemeWrapper(self, R.style.Theme_PlayMyIPTV_PopupWindow);

				PopupMenu popupMenu = new PopupMenu(wrapper, view);
				// A "- " prefix means the item is already a favourite and the entry removes it; "+
				// " means the entry adds it.
				String menuItem = (channel.favorite ? "- " : "+ ") + self.getString(R.string.favorites);
				popupMenu.getMenu().add(menuItem);

				// The lock entry appears only when the app lock is on, the profile's own parental
				// control is off and AppState.locked is false. With the app lock off, an entry
				// offering to enable it is added instead.
				if (AppState.parentalLockEnabled && !AppState.currentProfile.IsEnabledParentalControl) {

					menuItem = (channel.locked ? "- " : "+ ") + self.getString(R.string.parental_control);

					if (!AppState.locked) {
						popupMenu.getMenu().add(menuItem);
					}
				}
				else if (!AppState.parentalLockEnabled) {
					popupMenu.getMenu().add(self.getString(R.string.enable_parental_control));
				}

				popupMenu.inflate(R.menu.menu_popup);
				// The matched index i, not the list position, is passed on, so the handler works
				// on the ItemActivity.items entry.
				popupMenu.setOnMenuItemClickListener(new ItemMenuItemClickListener(self, i, channel));
				popupMenu.show();
				break;
			}
		}
		// Always returns true, which consumes the long press so the ordinary item click does not
		// also fire.
		return true;
	}
}
