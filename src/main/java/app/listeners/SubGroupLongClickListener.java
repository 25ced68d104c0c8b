/*
 * Long-press handler for SubGroupActivity: it records the pressed group, builds a popup whose
 * added entry depends on the parental state, and then handles the chosen entry by matching its
 * title text. Locking applies at once, unlocking waits for the password, and enabling parental
 * control asks for confirmation tagged GoToSettings.
 */
package app.listeners;

import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupMenu;

import com.jalvodor.playmyiptv.R;
import com.jalvodor.playmyiptv.view.SubGroupActivity;

import actions.ActionType;
import app.core.DialogUtils;
import app.state.AppState;
import entities.ChannelGroup;

/**
 * Long press on a group of SubGroupActivity: a popup to lock or unlock the group (unlocking asks
 * for the parental password, answered in onPasswordResult), or to enable parental control in the
 * settings when it is off. The same object takes the menu clicks.
 */
public final class SubGroupLongClickListener implements AdapterView.OnItemLongClickListener, PopupMenu.OnMenuItemClickListener {

	public final SubGroupActivity activity;

	public SubGroupLongClickListener(final SubGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

		final SubGroupActivity self = this.activity;

		// The ToggleItem result writes the new lock into the group at selectedPosition.
		self.selectedPosition = position;
		self.selectedItem = (ChannelGroup) self.adapter.getItem(position);

		PopupMenu popupMenu = new PopupMenu(new ContextThemeWrapper(self, R.style.Theme_PlayMyIPTV_PopupWindow), view);
		// With the lock on and the profile's own parental control off, the entry is - to unlock a
		// locked group or + to lock; with the lock off it offers enabling; with both on no entry
		// is added.
		if (AppState.parentalLockEnabled && !AppState.currentProfile.IsEnabledParentalControl) {
			popupMenu.getMenu().add((self.selectedItem.locked ? "- " : "+ ") + self.getString(R.string.parental_control));
		} else if (!AppState.parentalLockEnabled) {
			popupMenu.getMenu().add(self.getString(R.string.enable_parental_control));
		}
		// Adds menu_popup's entries to the same menu.
		popupMenu.inflate(R.menu.menu_popup);
		popupMenu.setOnMenuItemClickListener(this);
		popupMenu.show();
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {

		final SubGroupActivity self = this.activity;
		// Entries are told apart by full title, so the prefixes and strings here must match those
		// added in onItemLongClick exactly.
		final String title = item.getTitle().toString();

		if (title.equals("+ " + self.getString(R.string.parental_control))) {
			// Locking needs no password: childLocked is set and the group is updated at once.
			self.childLocked = true;
			self.updateLockState(self.selectedItem, true);
		} else if (title.equals("- " + self.getString(R.string.parental_control))) {
			// Unlocking waits for the password; the activity receives the answer tagged
			// CheckAccessPassRemoveParentalControl.
			DialogUtils.showInput(self, self.getString(R.string.parental_control), self.getString(R.string.password), true, self, "", ActionType.CheckAccessPassRemoveParentalControl, 10);
		} else if (title.equals(self.getString(R.string.enable_parental_control))) {
			DialogUtils.showConfirm(self, self.getString(R.string.enable_parental_control), self.getString(R.string.enable_parental_control_message), self, ActionType.GoToSettings);
		}
		// Any other title, such as an entry from menu_popup, does nothing here and is still
		// consumed.
		return true;
	}
}
