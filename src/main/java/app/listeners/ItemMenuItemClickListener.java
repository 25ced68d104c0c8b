/*
 * Carries out the choice made in the popup built by ItemLongClickListener, matching the clicked
 * entry by its exact title text. Favourite changes and adding a lock go straight to ItemActivity.
 * Removing a lock or enabling parental control goes through a dialog that gets the activity as its
 * callback.
 */
package app.listeners;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.jalvodor.playmyiptv.R;
import com.jalvodor.playmyiptv.view.ItemActivity;

import actions.ActionType;

import app.core.DialogUtils;

import entities.Channel;

/**
 * Event listener of menu item.
 */
public final class ItemMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

	public final ItemActivity activity;
	public final int position;
	public final Channel item;

	public ItemMenuItemClickListener(final ItemActivity activity, final int position, final Channel item) {

		this.activity = activity;
		this.position = position;
		this.item = item;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {

		final ItemActivity self = this.activity;
		final int localPosition = this.position;
		final Channel localChannel = this.item;

		if (item.getTitle().toString().equals("- " + self.getString(R.string.favorites))) {
			self.removeFavorite(localPosition);
		} else if (item.getTitle().toString().equals("+ " + self.getString(R.string.favorites))) {
			self.addFavorite(localPosition);
		} else if (item.getTitle().toString().equals("+ " + self.getString(R.string.parental_control))) {

			self.setItemLock(localChannel, localPosition, true);
			// Adding a lock needs no password; the pending flag is set after the item is locked.
			self.pendingLocked = true;
		} else if (item.getTitle().toString().equals("- " + self.getString(R.string.parental_control))) {

			// The target item and position are saved on the activity before the password dialog
			// opens, because the dialog call itself carries no reference to them.
			self.lockedIndex = localPosition;
			self.pendingItem = localChannel;
			DialogUtils.showInput(self, self.getString(R.string.parental_control), self.getString(R.string.password), true, self, "", ActionType.CheckAccessPassRemoveParentalControl, 10);
		} else if (item.getTitle().toString().equals(self.getString(R.string.enable_parental_control))) {
			DialogUtils.showConfirm(self, self.getString(R.string.enable_parental_control), self.getString(R.string.enable_parental_control_message), self, ActionType.GoToSettings);
		}
		// A title that matches none of the cases, such as an entry from the inflated menu
		// resource, does nothing but is still reported as handled.
		return true;
	}
}
