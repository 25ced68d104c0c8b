/*
 * Handles menu clicks by action number, casting the stored target to the screen that action
 * belongs to. Actions 2 and 4 open URL input dialogs, action 3 opens the open-source licenses
 * screen, action 5 starts a background check, and any other number turns off the favorite mark on
 * the player's current channel. Actions 0 and 1 do nothing. Activity starts go through
 * safedkStartActivity, which logs before it starts the activity.
 */
package app.ui.helpers;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.core.Analytics;
import app.core.BackgroundTask;
import app.core.DialogUtils;
import app.fragments.NavigationBarFragment;
import app.model.ConnectionHolder;
import app.playback.PlayerFragment;
import strings.StringLookup;
import actions.ActionType;

import com.google.android.exoplayer2.ui.StyledPlayerControlView;
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.jalvodor.playmyiptv.R;
import com.jalvodor.playmyiptv.view.FastPlayActivity;
import com.jalvodor.playmyiptv.view.InfoActivity;
import com.jalvodor.playmyiptv.view.SettingsActivity;
import com.safedk.android.utils.Logger;

import d0.n1_2;
import z1.l_2;

public final class MainMenuClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public MainMenuClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    // Logs the call for SafeDK, then starts the activity if an intent was given.
    public static void safedkStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                FastPlayActivity fastPlayActivity = (FastPlayActivity) this.target;
                Analytics.logContentViewedWithType(StringLookup.get(13), StringLookup.get(14));
                // The activity is passed as the dialog's callback and the entry is tagged
                // OnlineVideoUrl; case 4 uses the same dialog tagged ImportProfile.
                DialogUtils.showInput(fastPlayActivity, fastPlayActivity.getString(R.string.video_or_audio_url), fastPlayActivity.getString(R.string.url), false, fastPlayActivity, fastPlayActivity.getString(R.string.http), ActionType.OnlineVideoUrl, 2000);
                return;
            case 3:
                InfoActivity infoActivity = (InfoActivity) this.target;
                safedkStartActivity(infoActivity, new Intent(infoActivity, OssLicensesMenuActivity.class));
                return;
            case 4:
                SettingsActivity settingsActivity = (SettingsActivity) this.target;
                DialogUtils.showInput(settingsActivity, settingsActivity.getString(R.string.import_profiles_from_url), settingsActivity.getString(R.string.url), false, settingsActivity, settingsActivity.getString(R.string.http), ActionType.ImportProfile, 2000);
                return;
            case 5:
                NavigationBarFragment navigationBarFragment = (NavigationBarFragment) this.target;
                // The loading dialog is shown before the background task is created and started.
                DialogUtils.showLoading(navigationBarFragment.rootView.getContext(), navigationBarFragment.getString(R.string.loading), navigationBarFragment.getString(R.string.loading));
                BackgroundTask backgroundTask = new BackgroundTask();
                // The fragment is set as listener before execute so the task's result goes to it;
                // the holder's handler value CheckAccessPassEdit is the only data placed in it.
                backgroundTask.listener = navigationBarFragment;
                ConnectionHolder connectionHolder = new ConnectionHolder();
                connectionHolder.handler = ActionType.CheckAccessPassEdit;
                backgroundTask.execute(navigationBarFragment.rootView.getContext(), connectionHolder);
                return;
            default:
                PlayerFragment playerFragment = (PlayerFragment) this.target;
                // Shows the favorite-off button and hides the favorite-on one, moving focus to the
                // newly visible button since the clicked one is now gone.
                PlayerFragment.favoriteOffButton.setVisibility(View.VISIBLE);
                PlayerFragment.favoriteOnButton.setVisibility(View.GONE);
                PlayerFragment.favoriteOffButton.requestFocus();
                // The removal request uses the shared PlayerFragment.currentIndex, so it applies
                // to whichever channel is current; the player controls are then hidden.
                playerFragment.requestRemoveFavorite(PlayerFragment.currentIndex);
                PlayerFragment.showPlayerControls(false);
                return;
        }
    }
}
