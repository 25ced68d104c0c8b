package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.jalvodor.playmyiptv.R;
import com.jalvodor.playmyiptv.business.models.enums.ProfileType;
import com.jalvodor.playmyiptv.view.SubGroupActivity;

import actions.ActionType;
import app.core.BackgroundTask;
import app.core.DialogUtils;
import app.model.PlaybackState;
import app.model.ProfileSearchState;
import app.state.AppState;
import entities.ChannelGroup;
import strings.StringLookup;

/**
 * Opens the tapped group of SubGroupActivity. A locked group first asks for the parental password,
 * whose answer reaches the activity's onPasswordResult (CheckAccessPass).
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {

	public final SubGroupActivity activity;

	public ItemClickListener(final SubGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		final SubGroupActivity self = this.activity;

		self.selectedPosition = position;
		self.selectedItem = (ChannelGroup) self.adapter.getItem(position);
		AppState.pinCode = self.selectedItem.id;

		if (AppState.parentalLockEnabled && self.selectedItem.locked) {
			DialogUtils.showInput(self, self.getString(R.string.parental_control), self.getString(R.string.password), true, self, "", ActionType.CheckAccessPass, 10);
			return;
		}

		// The same path as a correct password: Mac and Xtream groups fetch their channels first
		// (ids with the StringLookup(34) prefix already hold them) and the result opens the player.
		boolean fetch = !self.selectedItem.id.startsWith(StringLookup.get(34));
		if (fetch && AppState.currentProfile.Type == ProfileType.Mac) {
			DialogUtils.showLoading(self, self.getString(R.string.loading), self.getString(R.string.loading));
			BackgroundTask task = new BackgroundTask();
			task.listener = self;
			PlaybackState playbackState = new PlaybackState();
			playbackState.profile = AppState.currentProfile;
			playbackState.index = AppState.selectedIndex;
			playbackState.title = AppState.pinCode;
			task.execute(self, playbackState);
		} else if (fetch && AppState.currentProfile.Type == ProfileType.XtreamCodesApi) {
			DialogUtils.showLoading(self, self.getString(R.string.loading), self.getString(R.string.loading));
			BackgroundTask task = new BackgroundTask();
			task.listener = self;
			ProfileSearchState profileSearchState = new ProfileSearchState();
			profileSearchState.profile = AppState.currentProfile;
			profileSearchState.index = AppState.selectedIndex;
			profileSearchState.name = AppState.pinCode;
			task.execute(self, profileSearchState);
		} else {
			self.openPlayer();
		}
	}
}
