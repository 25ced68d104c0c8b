/*
 * Dispatches clicks from several screens through one listener type: the constructor stores a
 * target object and an action number, and onClick casts the target to the type that action expects
 * before acting on it. Actions 1 and 4 open a file picker or ask for storage permission, action 2
 * records a play time and closes an ad activity, action 3 forwards a search request, and any other
 * number brings the channel list back over the player. The default action reads and writes static
 * state on PlayerFragment and ChannelListAdapter.
 */
package app.ui.helpers;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.adapters.ChannelListAdapter;
import app.core.Analytics;
import app.core.BannerAdHelper;
import app.core.DialogUtils;
import entities.Download;
import app.fragments.NavigationBarFragment;
import app.fragments.ProfileFormFragment;
import app.model.DownloadHolder;
import app.models.ContentItem;
import app.models.HeaderItem;
import app.playback.PlayerFragment;
import strings.StringLookup;
import actions.ActionType;

import com.google.android.exoplayer2.ui.StyledPlayerControlView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.jalvodor.playmyiptv.R;
import com.jalvodor.playmyiptv.view.FastPlayActivity;
import com.jalvodor.playmyiptv.view.VideoPubActivity;

import database.AppDatabaseHelper;

public final class ButtonClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch; the target passed with it must be of the type that branch casts
     * to, or onClick throws ClassCastException.
     */
    public final int action;
    public final Object target;

    public ButtonClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                return;
            case 1:
                FastPlayActivity fastPlayActivity = (FastPlayActivity) this.target;
                Analytics.logContentViewedWithType(StringLookup.get(13), StringLookup.get(15));
                // With permission the picker opens at once; without it the click only asks for
                // storage permission, with request code 44, and opens no picker.
                if (DialogUtils.hasStoragePermission(fastPlayActivity)) {
                    DialogUtils.openFilePicker(fastPlayActivity, false, false, DialogUtils.mediaMimeTypes, null, fastPlayActivity.fileSelectLauncher, ActionType.FileSelect, fastPlayActivity);
                    return;
                } else {
                    DialogUtils.requestStoragePermission(fastPlayActivity, 44);
                    return;
                }
            case 2:
                VideoPubActivity videoPubActivity = (VideoPubActivity) this.target;
                // The click is ignored while countdown is above zero; at zero or below it saves a
                // play time and closes the activity.
                if (videoPubActivity.countdown <= 0) {
                    DownloadHolder downloadHolder = new DownloadHolder();
                    downloadHolder.download = new Download();
                    // Stores the current time in whole seconds, e.g. 5,999 ms becomes 5, and marks
                    // that value as changed.
                    downloadHolder.download.lastTimePlayed = System.currentTimeMillis() / 1000;
                    downloadHolder.download.lastTimePlayedChanged = true;
                    // Starts as an empty HeaderItem so the catch block has an object to record the
                    // error in if updateSettings throws.
                    ContentItem settings = new HeaderItem();
                    AppDatabaseHelper appDatabaseHelper = new AppDatabaseHelper(videoPubActivity, 2);
                    try {
                        settings = appDatabaseHelper.updateSettings(downloadHolder);
                        appDatabaseHelper.closeDatabase();
                    } catch (Exception exception) {
                        // A failed update is kept as status 2 with the exception text; ending the
                        // transaction and closing are still attempted, and any error from them is
                        // dropped.
                        settings.status = 2;
                        settings.message = exception.toString();
                        try {
                            appDatabaseHelper.endTransaction();
                            appDatabaseHelper.closeDatabase();
                        } catch (Exception unused) {
                        }
                    }
                    // Reached after success or failure, so a failed database write still closes
                    // the activity.
                    videoPubActivity.finish();
                    return;
                }
                return;
            case 3:
                NavigationBarFragment navigationBarFragment = (NavigationBarFragment) this.target;
                // Search handling is left to the listener the navigation bar fragment holds.
                navigationBarFragment.listener.onButtonClick(ActionType.Search);
                return;
            case 4:
                ProfileFormFragment profileFormFragment = (ProfileFormFragment) this.target;
                if (DialogUtils.hasStoragePermission(profileFormFragment.getActivity())) {
                    // Uses the static fileLauncher and instance of ProfileFormFragment rather than
                    // the clicked fragment object, so those statics must already be set.
                    DialogUtils.openFilePicker(profileFormFragment.getActivity(), false, false, DialogUtils.playlistFileTypes, null, ProfileFormFragment.fileLauncher, ActionType.M3uSelect, ProfileFormFragment.instance);
                    return;
                } else {
                    DialogUtils.requestStoragePermission(profileFormFragment.getActivity(), 44);
                    return;
                }
            default:
                LinearLayout linearLayout = (LinearLayout) this.target;
                // The banner ad is created once, inside pub_b_linear_layout; later clicks only
                // restart its auto refresh.
                if (PlayerFragment.bannerAd == null) {
                    Activity activity = PlayerFragment.activity;
                    PlayerFragment.bannerAd = BannerAdHelper.createBannerAd(activity, activity.findViewById(R.id.pub_b_linear_layout));
                } else {
                    PlayerFragment.bannerAd.startAutoRefresh();
                }
                // Shows the channel list and hides both the clicked layout and the channel info
                // panel.
                PlayerFragment.activity.findViewById(R.id.play_list).setVisibility(View.VISIBLE);
                ListView listView = PlayerFragment.activity.findViewById(R.id.videoFragmentChannelList);
                linearLayout.setVisibility(View.GONE);
                PlayerFragment.activity.findViewById(R.id.channelInfo).setVisibility(View.GONE);
                PlayerFragment.activity.findViewById(R.id.play_list).requestFocus();
                ((TextInputEditText) PlayerFragment.activity.findViewById(R.id.txtVideoFragmentSearchChannel)).setText("");
                // PlayerFragment.currentIndex must be a valid position in both the list and
                // PlayerFragment.channels, since it is also used in the get below.
                listView.setSelection(PlayerFragment.currentIndex);
                // ListView children are only the rows currently laid out, so only their drawables
                // are cleared; each row must be a LinearLayout whose second child is a
                // MaterialTextView.
                for (int index = 0; index < listView.getChildCount(); index++) {
                    ((MaterialTextView) ((LinearLayout) listView.getChildAt(index)).getChildAt(1)).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                listView.requestFocus();
                // Records for the adapter the toString text of the channel at currentIndex.
                ChannelListAdapter.playingChannelLabel = PlayerFragment.channels.get(PlayerFragment.currentIndex).toString();
                return;
        }
    }
}
