/*
 * Screen that lists the stored profiles so one can be opened in an edit form or deleted. Each
 * request it sends (the list reload on resume, the load of a clicked item, and the delete after
 * confirmation) runs on a BackgroundTask whose listener is this activity, so every result arrives
 * in onResult, which branches on the result type. The list and the form are never shown together.
 * A successful selected-profile result fills the form and switches to it. Back from the form
 * switches back to the list, and Back from the list opens ProfileActivity. The callbacks share two
 * pieces of state: the search query and the id of the profile open in the form.
 */
package com.jalvodor.playmyiptv.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import androidx.activity.a_2;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.core.Analytics;
import app.core.BackgroundTask;
import app.core.CrashReporter;
import app.core.DialogUtils;
import app.fragments.GridViewFragment;
import app.fragments.NavigationBarFragment;
import app.fragments.ProfileFormFragment;
import app.model.GroupLoadRequest;
import app.model.ProfileDeleteRequest;
import app.model.ProfileListRequest;
import app.models.ContentItem;
import app.models.IconItem;
import app.models.ProfileListItem;
import app.models.ResponseListener;
import app.models.SelectedProfileItem;
import app.state.ApiHelper;
import app.state.AppState;
import strings.StringLookup;

import com.jalvodor.playmyiptv.R;
import com.jalvodor.playmyiptv.business.models.Profile;
import com.safedk.android.utils.Logger;

import callbacks.ActionCallback;
import callbacks.ButtonListener;
import callbacks.ClickListener;
import app.listeners.ItemActionListener;

import app.models.ListItem;

import actions.ActionType;
import actions.BarAction;
import app.http.HttpMethod;

import java.util.ArrayList;

public class EditProfileActivity extends AppCompatActivity implements ButtonListener, ItemActionListener, ClickListener, ActionCallback, ResponseListener {
    /**
     * Index of the first entry in the permission grant results.
     */
    public static final int DEFAULT_VALUE = 0;
    public NavigationBarFragment navigationBarFragment;
    public GridViewFragment profileListFragment;
    public ProfileFormFragment profileFormFragment;
    /**
     * Cleared on every resume and set by a Search reply; each reloaded list is filtered with it
     * again.
     */
    public String searchQuery;
    /**
     * Set only when a selected profile fills the form, the same step that makes Delete visible, so
     * onConfirm sends the id of the profile being edited.
     */
    public long profileId;

    /**
     * Logs the call through the imported Logger and then starts the activity; a null intent is
     * logged but not started.
     */
    public static void safedk_Context_startActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        // Replaces the process-wide default handler for uncaught exceptions on every thread.
        Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(this));
        Analytics.logContentViewed(StringLookup.get(12));
        DialogUtils.showLoading(this, this.getString(R.string.loading), getString(R.string.loading));
        DialogUtils.setupWindow(this);
        ArrayList<BarAction> actions = new ArrayList<>();
        actions.add(BarAction.Back);
        actions.add(BarAction.Search);
        this.navigationBarFragment = NavigationBarFragment.newInstance(R.drawable.ic_edit_profile, R.string.edit_profile, actions, this, false);
        this.profileListFragment = new GridViewFragment();
        // Starts empty, and onResult replaces it with the loaded profiles.
        this.profileListFragment.profiles = new ArrayList<>();
        this.profileListFragment.addNewButton = false;
        // List events come back to this activity through onItemAction.
        this.profileListFragment.presenter = this;
        this.profileFormFragment = new ProfileFormFragment();
        this.profileFormFragment.formAction = ActionType.Edit;
        this.getSupportFragmentManager().beginTransaction().add(R.id.navigationBarFragmentContainerView, this.navigationBarFragment).add(R.id.profileFragmentContainerView, this.profileListFragment).add(R.id.profileFormFragmentContainerView, this.profileFormFragment).commit();
        // Sets the shared AppState.autoPlay flag to true each time this screen is created.
        AppState.autoPlay = true;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The same branch appears in onButtonClick for Back; the two must stay identical so the key
            // and the bar button behave the same way.
            if (findViewById(R.id.profileFragmentContainerView).getVisibility() == View.VISIBLE) {
                DialogUtils.showLoading(this, this.getString(R.string.loading), getString(R.string.loading));
                Intent intent = new Intent(this, ProfileActivity.class);
                safedk_Context_startActivity(this, intent);
                finish();
            } else {
                // Undoes the switch that onResult makes for a selected profile: shows the list,
                // points focus back to it, hides the form, shows Search and hides Delete.
                findViewById(R.id.profileFragmentContainerView).setVisibility(View.VISIBLE);
                findViewById(R.id.navigation_bar_back_button).setNextFocusDownId(R.id.profileFragmentContainerView);
                findViewById(R.id.profileFormFragmentContainerView).setVisibility(View.GONE);
                this.navigationBarFragment.setButtonVisible(BarAction.Search, true);
                this.navigationBarFragment.setButtonVisible(BarAction.Delete, false);
            }
            // Returns false in both branches without calling super for the back key.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Only the success branch for a selected profile in onResult calls hideLoading.
        DialogUtils.showLoading(this, this.getString(R.string.loading), getString(R.string.loading));
        this.findViewById(R.id.navigation_bar_back_button).setNextFocusDownId(R.id.sprProfileType);
        this.findViewById(R.id.navigation_bar_back_button).setNextFocusDownId(R.id.profileFragmentContainerView);
        // With both calls applied, moving down from the back button reaches the profile list and
        // moving down from delete reaches the profile type spinner.
        this.findViewById(R.id.navigation_bar_delete_button).setNextFocusDownId(R.id.sprProfileType);
        // Each resume drops the previous search text before the list is reloaded.
        this.searchQuery = null;
        BackgroundTask backgroundTask = new BackgroundTask();
        backgroundTask.listener = this;
        ProfileListRequest profileListRequest = new ProfileListRequest();
        // The reply arrives in onResult through the listener set above.
        backgroundTask.execute(this, profileListRequest);
    }

    @Override
    public final void onButtonClick(ActionType action) {
        switch (action) {
            case Search:
                // The input starts with the current query. onPasswordResult handles
                // ActionType.Search by storing and applying the query.
                DialogUtils.showInput(this, this.getString(R.string.search), getString(R.string.profile_name), false, this, this.searchQuery, ActionType.Search, 50);
                break;
            case Back:
                if (findViewById(R.id.profileFragmentContainerView).getVisibility() == View.VISIBLE) {
                    DialogUtils.showLoading(this, this.getString(R.string.loading), getString(R.string.loading));
                    Intent intent = new Intent(this, ProfileActivity.class);
                    safedk_Context_startActivity(this, intent);
                    finish();
                } else {
                    findViewById(R.id.profileFragmentContainerView).setVisibility(View.VISIBLE);
                    findViewById(R.id.navigation_bar_back_button).setNextFocusDownId(R.id.profileFragmentContainerView);
                    findViewById(R.id.profileFormFragmentContainerView).setVisibility(View.GONE);
                    this.navigationBarFragment.setButtonVisible(BarAction.Search, true);
                    this.navigationBarFragment.setButtonVisible(BarAction.Delete, false);
                }
                break;
            case Delete:
                // Nothing is deleted here. The request is only sent from onConfirm after the user
                // confirms.
                DialogUtils.showConfirm(this, this.getString(R.string.delete), getString(R.string.are_you_sure), this, ActionType.Delete);
                break;
        }
    }

    /**
     * No action is needed when a dialog is dismissed.
     */
    @Override
    public final void onDialogDismissed(ActionType action) {
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request 44 is handled. An empty grantResults array opens nothing.
        if (requestCode == 44) {
            if (grantResults.length > 0 && grantResults[DEFAULT_VALUE] == PackageManager.PERMISSION_GRANTED) {
                DialogUtils.openFilePicker(this, false, false, DialogUtils.playlistFileTypes, null, ProfileFormFragment.fileLauncher, ActionType.M3uSelect, ProfileFormFragment.instance);
            }
        }
    }

    @Override
    public final void onResult(Object result) {
        if (result instanceof ProfileListItem) {
            ProfileListItem profileListItem = (ProfileListItem) result;
            // A status of 1 is the only value that each branch of onResult treats as success.
            if (profileListItem.status == 1) {
                // Replaces the whole list, then applies the current query to it.
                this.profileListFragment.profiles = ApiHelper.toProfileItems(this, profileListItem.profiles);
                this.profileListFragment.filter(this.searchQuery);
                // A null profile list counts as empty and hides Search.
                if (profileListItem.profiles == null || profileListItem.profiles.size() == 0) {
                    this.navigationBarFragment.setButtonVisible(BarAction.Search, false);
                }
            } else {
                DialogUtils.showMessage(this, this.getString(R.string.warning), getString(R.string.unknown_error), profileListItem.message);
            }
            // Also runs after a failure, so the existing list stays filtered by the query.
            this.profileListFragment.filter(this.searchQuery);
        } else if (result instanceof IconItem) {
            // IconItem is used through its ContentItem type to read status and message; a success
            // leaves for ProfileActivity.
            ContentItem contentItem = (IconItem) result;
            if (contentItem.status == 1) {
                DialogUtils.showLoading(this, this.getString(R.string.loading), getString(R.string.loading));
                Intent intent = new Intent(this, ProfileActivity.class);
                safedk_Context_startActivity(this, intent);
                finish();
            } else {
                DialogUtils.showMessage(this, this.getString(R.string.warning), getString(R.string.unknown_error), contentItem.message);
            }
        } else if (result instanceof SelectedProfileItem) {
            SelectedProfileItem selectedProfileItem = (SelectedProfileItem) result;
            if (selectedProfileItem.status == 1) {
                ProfileFormFragment profileFormFragment = this.profileFormFragment;
                Profile selectedProfile = selectedProfileItem.selectedProfile;
                // Set before the spinner selections below change.
                profileFormFragment.resetOnSelect = false;
                // Maps the type to a spinner position: Mac 1, M3uFile 2, M3uUrl 3, XtreamCodesApi
                // 4, VideoOrAudioUrl 5. Any other type leaves the selection as it was, and a null
                // Type throws NullPointerException at the switch.
                switch (selectedProfile.Type) {
                    case Mac:
                        profileFormFragment.profileTypeSpinner.setSelection(1);
                        break;
                    case M3uFile:
                        profileFormFragment.profileTypeSpinner.setSelection(2);
                        break;
                    case M3uUrl:
                        profileFormFragment.profileTypeSpinner.setSelection(3);
                        break;
                    case XtreamCodesApi:
                        profileFormFragment.profileTypeSpinner.setSelection(4);
                        break;
                    case VideoOrAudioUrl:
                        profileFormFragment.profileTypeSpinner.setSelection(5);
                        break;
                    default:
                        break;
                }
                // The form's lastUpdated field receives the profile's Id.
                profileFormFragment.lastUpdated = selectedProfile.Id;
                profileFormFragment.color = selectedProfile.Color;
                profileFormFragment.nameInput.setText(selectedProfile.Name);
                profileFormFragment.profileType = selectedProfile.Type;
                // A null FilePath keeps the form's earlier fileUri, while fileName and the file
                // input are set even when FileName is null.
                if (selectedProfile.FilePath != null) {
                    profileFormFragment.fileUri = Uri.parse(selectedProfile.FilePath);
                }
                profileFormFragment.fileName = selectedProfile.FileName;
                profileFormFragment.selectedFileInput.setText(selectedProfile.FileName);
                // Null Url, User, Pass and Mac each leave the matching input's current text in
                // place.
                if (selectedProfile.Url != null) {
                    profileFormFragment.siteUrlInput.setText(selectedProfile.Url);
                }
                if (selectedProfile.User != null) {
                    profileFormFragment.userInput.setText(selectedProfile.User);
                }
                if (selectedProfile.Pass != null) {
                    profileFormFragment.passInput.setText(selectedProfile.Pass);
                }
                if (selectedProfile.Mac != null) {
                    profileFormFragment.macInput.setText(selectedProfile.Mac);
                }
                // The position can only be chosen when there is more than one profile
                if (DialogUtils.profileCount > 1L) {
                    // For example, with profileCount 3 the slider is set to the profile's Position
                    // and its maximum to 3. With a count of 1 or less, the label and slider are
                    // hidden.
                    profileFormFragment.positionSlider.setValue(selectedProfile.Position);
                    profileFormFragment.positionSlider.setValueTo(DialogUtils.profileCount);
                } else {
                    profileFormFragment.positionLabel.setVisibility(View.GONE);
                    profileFormFragment.positionSlider.setVisibility(View.GONE);
                }
                profileFormFragment.parentalControlSwitch.setChecked(selectedProfile.IsEnabledParentalControl);
                // The stored color value is resolved through DialogUtils with the form's context
                // before it is painted on the button.
                profileFormFragment.colorButton.setBackgroundColor(DialogUtils.resolveProfileColor(profileFormFragment.rootView.getContext(), selectedProfile.Color));
                AdapterView httpMethodSpinner = profileFormFragment.httpMethodSpinner;
                HttpMethod httpMethod = selectedProfile.HttpMethodType;
                // The first HTTP method is shown as the second spinner entry
                httpMethodSpinner.setSelection(httpMethod != null && httpMethod.ordinal() == 0 ? 1 : 0);
                // Kept so onConfirm removes the profile that is open in the form.
                this.profileId = selectedProfileItem.selectedProfile.Id;
                // Switches from the list to the form, moves focus to the type spinner, hides
                // Search and shows Delete.
                findViewById(R.id.profileFragmentContainerView).setVisibility(View.GONE);
                findViewById(R.id.navigation_bar_back_button).setNextFocusDownId(R.id.sprProfileType);
                findViewById(R.id.profileFormFragmentContainerView).setVisibility(View.VISIBLE);
                findViewById(R.id.sprProfileType).requestFocus();
                this.navigationBarFragment.setButtonVisible(BarAction.Search, false);
                this.navigationBarFragment.setButtonVisible(BarAction.Delete, true);
                // The loading dialog is closed only on this success path.
                DialogUtils.hideLoading();
            } else {
                DialogUtils.showMessage(this, this.getString(R.string.warning), getString(R.string.unknown_error), selectedProfileItem.message);
            }
        }
    }

    @Override
    public final void onPasswordResult(String query, ActionType action) {
        // Only Search replies are handled. The stored query is also applied again after the next
        // reload.
        if (action == ActionType.Search) {
            this.searchQuery = query;
            this.profileListFragment.filter(query);
        }
    }

    @Override
    public final void onItemAction(ActionType action, ListItem listItem) {
        // Only item clicks are handled; a load request for the clicked item's id is sent, with the
        // loading dialog shown until the result returns.
        if (action == ActionType.ItemClick) {
            DialogUtils.showLoading(this, this.getString(R.string.loading), getString(R.string.loading));
            BackgroundTask backgroundTask = new BackgroundTask();
            backgroundTask.listener = this;
            GroupLoadRequest groupLoadRequest = new GroupLoadRequest();
            groupLoadRequest.profileId = listItem.id;
            backgroundTask.execute(this, groupLoadRequest);
        }
    }

    @Override
    public final void onConfirm(ActionType action) {
        // Reached only after the confirmation dialog opened from the Delete button, and uses the
        // id stored when the form was filled.
        if (action == ActionType.Delete) {
            DialogUtils.showLoading(this, this.getString(R.string.loading), getString(R.string.loading));
            BackgroundTask backgroundTask = new BackgroundTask();
            backgroundTask.listener = this;
            ProfileDeleteRequest profileDeleteRequest = new ProfileDeleteRequest();
            profileDeleteRequest.profileId = this.profileId;
            backgroundTask.execute(this, profileDeleteRequest);
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Every time the window gains focus, a runnable built from this activity and 8 is
            // posted with a 500 ms delay.
            new Handler().postDelayed(new a_2(this, 8), 500);
        }
    }

    /**
     * Needs no action here.
     */
    @Override
    public final void onDismissed() {
    }
}
