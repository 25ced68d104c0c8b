/*
 * Click listener whose action code selects what a click does: 3 opens the radio content from a
 * GroupActivity, 4 returns focus to an ItemActivity's item list, 5 forwards Info from a
 * NavigationBarFragment, and any other code saves a ProfileFormFragment's inputs. The saving path
 * builds a Profile from the visible fields, shows the loading dialog and hands a request to a
 * BackgroundTask whose listener is the form. The request type depends on whether the form creates
 * a profile or not.
 */
package androidx.navigation;

import android.content.Intent;
import android.view.View;

import actions.ActionType;
import app.core.BackgroundTask;
import app.core.DialogUtils;
import app.fragments.NavigationBarFragment;
import app.fragments.ProfileFormFragment;
import app.listeners.GroupThirdClickListener;
import app.http.HttpMethod;
import app.model.ProfileAvatarState;
import app.model.ProfileIconState;
import app.playback.PlayerFragment;
import app.state.AppState;
import entities.CategoryGroup;
import strings.StringLookup;

import com.jalvodor.playmyiptv.R;
import com.jalvodor.playmyiptv.business.models.Profile;
import com.jalvodor.playmyiptv.view.GroupActivity;
import com.jalvodor.playmyiptv.view.ItemActivity;
import com.jalvodor.playmyiptv.view.SubGroupActivity;
import com.jalvodor.playmyiptv.view.VideoPlayerActivity;

/**
 * The action code picks both the behaviour and the type target must have. A wrong pairing throws
 * ClassCastException.
 */
public final class b_2 implements View.OnClickListener {
    /**
     * Selects the branch in onClick; every code other than 3, 4 and 5 takes the profile-saving
     * branch.
     */
    public final int action;
    /**
     * Cast in onClick to the type the action code needs.
     */
    public final Object target;

    public b_2(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 3:
                GroupActivity activity = (GroupActivity) this.target;
                // The radio tab, as GroupThirdClickListener 0 does for series.
                DialogUtils.showLoading(activity, activity.getString(R.string.loading), activity.getString(R.string.loading));
                // 4 is the radio code in CategoryUtil's content numbering; it is set before either
                // screen launches.
                AppState.selectedIndex = 4;
                // Index 3 holds the fourth content group, the radios; the element is cast to
                // CategoryGroup.
                CategoryGroup radios = (CategoryGroup) AppState.recentChannels.get(3);
                // A single playable group is played directly instead of being listed.
                if (radios.groups.size() == 1 && radios.groups.get(0).channels.size() > 0
                        && !radios.groups.get(0).channels.get(0).name.equals(StringLookup.get(18))
                        && !AppState.parentalLockEnabled) {
                    // The player's channel list and the sub-group id are shared statics, set
                    // before the player is launched.
                    PlayerFragment.channels = radios.groups.get(0).channels;
                    AppState.subGroupId = radios.groups.get(0).id;
                    GroupThirdClickListener.launchActivity(activity, new Intent(activity, VideoPlayerActivity.class));
                } else {
                    GroupThirdClickListener.launchActivity(activity, new Intent(activity, SubGroupActivity.class));
                    // Only the list path finishes GroupActivity; on the direct-play path it stays
                    // beneath the player.
                    activity.finish();
                }
                return;
            case 4:
                ItemActivity itemActivity = (ItemActivity) this.target;
                // The info pane is only read; a click hands focus back to the item list.
                itemActivity.findViewById(R.id.item_list).requestFocus();
                return;
            case 5:
                NavigationBarFragment navigationBarFragment = (NavigationBarFragment) this.target;
                // The fragment only forwards the request; its listener decides what Info does.
                navigationBarFragment.listener.onButtonClick(ActionType.Info);
                return;
            default:
                ProfileFormFragment form = (ProfileFormFragment) this.target;
                // Only the inputs the chosen type shows are taken; ProfileManager validates them
                // and the reply reaches the form's result handler.
                Profile profile = new Profile();
                // The Id comes from the form's lastUpdated field, not from an input.
                profile.Id = form.lastUpdated;
                profile.Name = form.nameInput.getText().toString();
                profile.Type = form.profileType;
                // A hidden input leaves its Profile property unset, so text left in fields the
                // chosen type hides is not saved.
                if (form.siteUrlInput.getVisibility() == View.VISIBLE) {
                    profile.Url = form.siteUrlInput.getText().toString();
                }
                if (form.macInput.getVisibility() == View.VISIBLE) {
                    profile.Mac = form.macInput.getText().toString();
                }
                if (form.userInput.getVisibility() == View.VISIBLE) {
                    // User and password share one visibility check, the one on userInput.
                    profile.User = form.userInput.getText().toString();
                    profile.Pass = form.passInput.getText().toString();
                }
                // A file is taken only when its button shows and a file was picked; otherwise
                // FilePath and FileName stay unset.
                if (form.selectFileButton.getVisibility() == View.VISIBLE && form.fileUri != null) {
                    profile.FilePath = form.fileUri.toString();
                    profile.FileName = form.fileName;
                }
                // Spinner entry 0 is GET and entry 1 is POST.
                profile.HttpMethodType = form.httpMethodSpinner.getSelectedItemPosition() == 1 ? HttpMethod.POST : HttpMethod.GET;
                // With the slider hidden the position is 1; a slider value of 3.7 is stored as 3,
                // since the cast to long truncates.
                profile.Position = form.positionSlider.getVisibility() == View.VISIBLE ? (long) form.positionSlider.getValue() : 1;
                profile.Color = form.color;
                profile.IsEnabledParentalControl = form.parentalControlSwitch.isChecked();
                // Not cancelable, so it stays until hideLoading runs or another DialogUtils dialog
                // replaces it.
                DialogUtils.showLoading(form.rootView.getContext(), form.getString(R.string.loading), form.getString(R.string.loading));
                BackgroundTask backgroundTask = new BackgroundTask();
                // The form is the listener, so the task's result comes back to it.
                backgroundTask.listener = form;
                // Create sends a ProfileIconState; every other formAction, not only Edit, sends a
                // ProfileAvatarState.
                if (form.formAction == ActionType.Create) {
                    ProfileIconState request = new ProfileIconState();
                    request.profile = profile;
                    request.uri = form.fileUri;
                    backgroundTask.execute(form.rootView.getContext(), request);
                } else {
                    // The playlist copy is replaced only when a new file was picked.
                    ProfileAvatarState request = new ProfileAvatarState();
                    request.profile = profile;
                    request.uri = form.fileUri;
                    request.enabled = form.fileSelected;
                    backgroundTask.execute(form.rootView.getContext(), request);
                }
                return;
        }
    }
}
