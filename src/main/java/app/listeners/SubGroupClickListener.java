/*
 * Item click handler for SubGroupActivity: it records the tapped group in the activity and in
 * shared state, then opens the group at once or asks for the parental password first.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.jalvodor.playmyiptv.R;
import com.jalvodor.playmyiptv.view.SubGroupActivity;

import actions.ActionType;
import app.core.DialogUtils;
import app.state.AppState;
import entities.ChannelGroup;

/**
 * Opens the tapped group of SubGroupActivity. A locked group first asks for the parental password,
 * whose answer reaches the activity's onPasswordResult (CheckAccessPass).
 */
public final class SubGroupClickListener implements AdapterView.OnItemClickListener {

	public final SubGroupActivity activity;

	public SubGroupClickListener(final SubGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		final SubGroupActivity self = this.activity;

		// Position and item are kept on the activity, so the password answer can open the same
		// group later.
		self.selectedPosition = position;
		self.selectedItem = (ChannelGroup) self.adapter.getItem(position);
		// Set before the lock check, so it changes even when the password prompt follows.
		AppState.subGroupId = self.selectedItem.id;

		// Asks only when parental lock is on and this group is marked locked; the prompt takes at
		// most 10 characters, and the activity itself receives the answer.
		if (AppState.parentalLockEnabled && self.selectedItem.locked) {
			DialogUtils.showInput(self, self.getString(R.string.parental_control), self.getString(R.string.password), true, self, "", ActionType.CheckAccessPass, 10);
			return;
		}

		// The same path as a correct password.
		self.openSelectedGroup();
	}
}
