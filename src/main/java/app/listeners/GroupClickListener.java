/*
 * Handles a tap on an entry of GroupActivity. It shows a loading dialog, stores a selection index
 * in AppState, then opens either the sub-group list or the video player. Mode 0 works on the first
 * entry of AppState.recentChannels. It can skip the sub-group list when that entry holds exactly
 * one sub-group whose first channel is playable. Any other mode always opens SubGroupActivity and
 * finishes GroupActivity.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jalvodor.playmyiptv.R;
import com.jalvodor.playmyiptv.view.GroupActivity;
import com.jalvodor.playmyiptv.view.SubGroupActivity;
import com.jalvodor.playmyiptv.view.VideoPlayerActivity;
import com.safedk.android.utils.Logger;

import app.core.DialogUtils;

import entities.CategoryGroup;

import app.playback.PlayerFragment;

import app.state.AppState;

import strings.StringLookup;

public final class GroupClickListener implements View.OnClickListener {
	public final GroupActivity activity;
	public final int mode;

	public GroupClickListener(final GroupActivity activity, final int mode) {

		this.mode = mode;
		this.activity = activity;
	}

	/**
	 * Writes a debug log line, then starts the intent; a null intent is dropped after the log
	 * line.
	 */
	public static void launchActivity(Context context, Intent intent) {
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
		if (intent == null) {
			return;
		}
		context.startActivity(intent);
	}

	@Override
	public final void onClick(final View view) {

		switch (this.mode) {
			case 0:
				// Mode 0 needs AppState.recentChannels to hold at least one CategoryGroup, because
				// the get(0) calls below throw on an empty list.
				GroupActivity activity = this.activity;

				DialogUtils.showLoading(activity, activity.getString(R.string.loading), activity.getString(R.string.loading));
				// Mode 0 stores 1 here and every other mode stores 2; the second and third
				// listeners follow the same pattern shifted up by one.
				AppState.selectedIndex = 1;

				// A single playable sub-category is played directly instead of being listed.
				if (((CategoryGroup) AppState.recentChannels.get(0)).groups.size() == 1
						&& ((CategoryGroup) AppState.recentChannels.get(0)).groups.get(0).channels.size() > 0
						&& !((CategoryGroup) AppState.recentChannels.get(0)).groups.get(0).channels.get(0).name.equals(StringLookup.get(18))) {

					if (!AppState.parentalLockEnabled) {

						// Direct play needs both parental lock off and autoPlay on. The player is
						// given its channels through the static PlayerFragment.channels field, so
						// that field and subGroupId are set before the activity starts.
						if (AppState.autoPlay) {

							PlayerFragment.channels = ((CategoryGroup) AppState.recentChannels.get(0)).groups.get(0).channels;
							AppState.subGroupId = ((CategoryGroup) AppState.recentChannels.get(0)).groups.get(0).id;
							// Unlike the other branches, GroupActivity is not finished here, so it
							// stays on the back stack behind the player.
							launchActivity(activity, new Intent(activity, VideoPlayerActivity.class));
						}
						else {
							launchActivity(activity, new Intent(activity, SubGroupActivity.class));
							activity.finish();
						}
					}
					else {
						launchActivity(activity, new Intent(activity, SubGroupActivity.class));
						activity.finish();
					}
				}
				else {
					launchActivity(activity, new Intent(activity, SubGroupActivity.class));
					activity.finish();
				}
				break;
			default:
				activity = this.activity;

				DialogUtils.showLoading(activity, activity.getString(R.string.loading), activity.getString(R.string.loading));
				AppState.selectedIndex = 2;

				launchActivity(activity, new Intent(activity, SubGroupActivity.class));
				activity.finish();
		}
	}
}
