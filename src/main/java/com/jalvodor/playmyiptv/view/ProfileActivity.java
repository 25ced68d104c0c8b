/*
 * Runs the profile selection screen and drives a chain of background loads that ends in opening a
 * profile's channel groups or a player. onResume clears the search, hides Edit and Search, and
 * starts a task. onResult then branches on the result's type: a ProgramItem stores
 * parental-control settings and requests the profile list; a ProfileListItem fills the grid and
 * may reopen the last played profile; a SelectedProfileItem stores the chosen profile and calls
 * loadProfileSource after an optional password check; an EpisodeList with status 1 moves on to
 * GroupActivity. Shared state lives in static AppState fields, and expectedPassword must be set
 * before any password dialog so onPasswordResult can compare against it.
 */
package com.jalvodor.playmyiptv.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.jalvodor.playmyiptv.R;
import com.jalvodor.playmyiptv.business.models.enums.ProfileType;

import app.core.BannerAdHelper;
import app.core.Analytics;
import app.core.BackgroundTask;
import app.core.CrashReporter;
import app.core.DialogUtils;
import app.fragments.GridViewFragment;
import app.fragments.NavigationBarFragment;
import app.model.ConnectionHolder;
import app.model.GroupLoadRequest;
import app.model.ProfileBinder;
import app.model.ProfileHolder;
import app.model.ProfileListRequest;
import app.model.ProfileSelection;
import app.model.ProfileWrapper;
import app.models.EpisodeList;
import app.models.ProfileListItem;
import app.models.ProgramItem;
import app.models.ResponseListener;
import app.models.SelectedProfileItem;
import app.playback.PlayerFragment;
import app.state.AppState;
import app.state.ApiHelper;

import callbacks.ButtonListener;
import callbacks.ClickListener;
import app.listeners.ItemActionListener;

import entities.Channel;
import app.models.ListItem;

import actions.ActionType;
import actions.BarAction;

import app.ads.AdFormats;
import config.AppConfig;

import strings.StringLookup;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Profile picker screen: a navigation bar over a grid of profiles. Background work runs through
 * BackgroundTask with this activity as listener, and every result comes back to onResult,
 * which tells the steps apart by the result's type.
 */
public class ProfileActivity extends AppCompatActivity implements ButtonListener, ItemActionListener, ClickListener, ResponseListener {

    public final static int EMPTY_FLAG = 0x000;
    /**
     * Top bar whose Edit and Search buttons are shown or hidden depending on whether the last
     * profile list had entries.
     */
    public NavigationBarFragment navigationBarFragment;
    /**
     * Grid holding the profile items; its list is replaced each time a ProfileListItem result
     * arrives.
     */
    public GridViewFragment profileGridFragment;
    /**
     * Current search text: set by the Search dialog, cleared on every onResume, and re-applied to
     * the grid whenever a new list arrives so a reload keeps the filter.
     */
    public String searchQuery;
    /**
     * Despite the name, holds a deadline in epoch milliseconds rather than the time of the last
     * press; 0 means the first back press always only shows the toast.
     */
    public long lastBackPressTime = 0;
    /**
     * Password the next dialog answer is checked against, copied from AppState.parentalPassword
     * just before a password dialog opens.
     */
    public String expectedPassword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profile);
        // Set up the crash handler
        Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(this));
        Analytics.logContentViewed(StringLookup.get(29));
        // Show the loading progress
        DialogUtils.showLoading(this, getString(R.string.loading), getString(R.string.loading));
        // Loading is shown at once so the screen is covered until onResult hides it after the
        // profile list loads.
        DialogUtils.setupWindow(this);
        // Add the items to display in the menu bar
        var buttons = new ArrayList<BarAction>();
        buttons.add(BarAction.FastPlay);
        buttons.add(BarAction.Edit);
        buttons.add(BarAction.Search);
        buttons.add(BarAction.Settings);
        buttons.add(BarAction.Info);
        buttons.add(BarAction.Exit);

        // Create a new top bar menu bar displayed on the view
        navigationBarFragment = NavigationBarFragment.newInstance(R.drawable.ic_profile, R.string.tv_profile_list, buttons, this, false);


        // Create a new profile grid view fragment for displaying profile lists
        profileGridFragment = new GridViewFragment();
        // The grid starts empty; onResult fills it once the profile list arrives.
        profileGridFragment.profiles = new ArrayList<>();
        profileGridFragment.addNewButton = true;
        // The grid reports clicks and long clicks back to onItemAction.
        profileGridFragment.presenter = this;

        // Apply and view the fragment
        getSupportFragmentManager().beginTransaction().add(R.id.navigationBarFragmentContainerView, navigationBarFragment).add(R.id.profileFragmentContainerView, profileGridFragment).commit();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first press of back shows a toast and sets a deadline
        // three seconds out; a second press before the deadline closes the whole task stack. For
        // example, a press at 10,000 ms sets the deadline to 13,000 ms; a press at 12,000 ms
        // exits, while one at 14,000 ms only shows the toast again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (lastBackPressTime < System.currentTimeMillis()) {
                Toast.makeText(this, getString(R.string.press_again_to_exit), Toast.LENGTH_SHORT).show();
                // The Calendar arithmetic yields the current time plus 3000 ms.
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(System.currentTimeMillis());
                cal.add(Calendar.SECOND, 3);
                lastBackPressTime = cal.getTime().getTime();
            } else {
                finishAffinity();
            }
            // super.onKeyDown is skipped for back, so the default back handling never runs and
            // only finishAffinity can close the screen this way.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        // Only D-pad directions, D-pad center and the two Enter keys count as user interaction
        // here; every key still reaches super.onKeyUp.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_DOWN_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_DOWN_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_UP_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_UP_RIGHT || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) {
            // User interaction: drop the interstitial ad and make sure a native ad loader exists
            BannerAdHelper.adsLoaded = true;
            MaxInterstitialAd interstitialAd = BannerAdHelper.interstitialAd;
            if (interstitialAd != null) {
                interstitialAd.destroy();
                BannerAdHelper.interstitialAd = null;
            }
            // The loader is created lazily and then reused for as long as the shared field stays
            // non-null.
            if (BannerAdHelper.nativeAdLoader == null) {
                BannerAdHelper.nativeAdLoader = new MaxNativeAdLoader(AdFormats.unitId(3), this);
            }
        }
        return super.onKeyUp(keyCode, keyEvent);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the profile list and program settings are
        // reloaded from scratch each time.
        DialogUtils.showLoading(this, getString(R.string.loading), getString(R.string.loading));
        searchQuery = null;
        // Edit and Search stay hidden until a list with at least one profile arrives in onResult.
        navigationBarFragment.setButtonVisible(BarAction.Edit, false);
        navigationBarFragment.setButtonVisible(BarAction.Search, false);
        // The result of this task comes back to onResult, which starts the rest of the load chain.
        BackgroundTask tsk = new BackgroundTask();
        tsk.listener = this;
        tsk.execute(this, new ConnectionHolder());
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // The runnable is posted again on every focus gain, half a second later, so it runs
            // once per gain.
            new Handler().postDelayed(new androidx.constraintlayout.helper.widget.a_2(this, 8), 500L);
        }
    }

    @Override
    public void onPasswordResult(String obj, ActionType action) {
        // Only three actions are handled; any other action returned by a dialog is ignored.
        switch (action) {
            case CheckAccessPassCreate:
                // A null expectedPassword can never match, so the dialog answer is rejected.
                if (obj.equals(expectedPassword)) {
                    DialogUtils.showLoading(ProfileActivity.this, getString(R.string.loading), getString(R.string.loading));
                    Intent intent = new Intent(ProfileActivity.this, CreateProfileActivity.class);
                    startActivity(intent);
                    // This screen is finished; onCreate and onResume of a new instance load the
                    // list again when the user returns.
                    finish();
                } else {
                    DialogUtils.showMessage(ProfileActivity.this, getString(R.string.warning), getString(R.string.wrong_password), null);
                }
                break;
            case CheckAccessPass:
                if (obj.equals(expectedPassword)) {
                    // Marks the session as unlocked before loading the source of the profile
                    // already stored in AppState.currentProfile.
                    AppState.unlocked = true;
                    loadProfileSource();
                } else {
                    DialogUtils.showMessage(ProfileActivity.this, getString(R.string.warning), getString(R.string.wrong_password), null);
                }
                break;
            case Search:
                searchQuery = obj;
                // Filtering is applied to the current grid contents; the new query is also kept so
                // later reloads apply it.
                profileGridFragment.filter(obj);
                break;
        }
    }

    @Override
    public void onButtonClick(ActionType action) {
        switch (action) {
            case Edit:
                // Edit, FastPlay and Info follow the same pattern: show loading, start the target
                // activity, finish this one.
                DialogUtils.showLoading(ProfileActivity.this, getString(R.string.loading), getString(R.string.loading));
                Intent intent = new Intent(ProfileActivity.this, EditProfileActivity.class);
                startActivity(intent);
                finish();
                break;
            case FastPlay:
                DialogUtils.showLoading(ProfileActivity.this, getString(R.string.loading), getString(R.string.loading));
                Intent intent2 = new Intent(ProfileActivity.this, FastPlayActivity.class);
                startActivity(intent2);
                finish();
                break;
            case Info:
                DialogUtils.showLoading(ProfileActivity.this, getString(R.string.loading), getString(R.string.loading));
                Intent intent3 = new Intent(ProfileActivity.this, InfoActivity.class);
                startActivity(intent3);
                finish();
                break;
            case Search:
                // Opens an input dialog prefilled with the current searchQuery; the answer returns
                // through onPasswordResult with ActionType.Search.
                DialogUtils.showInput(ProfileActivity.this, getString(R.string.search), getString(R.string.profile_name), false, ProfileActivity.this, searchQuery, ActionType.Search, 50);
                break;
        }
    }

    @Override
    public void onDialogDismissed(ActionType action) {
    }

    @Override
    public void onItemAction(ActionType obj, ListItem item) {
        // Loading is shown for every action before the switch, including those that fall to the
        // default case.
        DialogUtils.showLoading(this, getString(R.string.loading), getString(R.string.loading));
        switch (obj) {
            default:
                break;
            case Create:
                // With parental lock on, creating a profile first requires the password; the
                // answer arrives in onPasswordResult as CheckAccessPassCreate.
                if (AppState.parentalLockEnabled) {
                    expectedPassword = AppState.parentalPassword;
                    DialogUtils.showInput(ProfileActivity.this, getString(R.string.parental_control), getString(R.string.password), true, ProfileActivity.this, "", ActionType.CheckAccessPassCreate, 10);
                } else {
                    Intent intent = new Intent(ProfileActivity.this, CreateProfileActivity.class);
                    startActivity(intent);
                    finish();
                }
                break;
            case ItemClick:
                // Requests the groups of the clicked profile by its id; the outcome returns to
                // onResult like every other background step.
                BackgroundTask tsk = new BackgroundTask();
                tsk.listener = this;
                GroupLoadRequest req = new GroupLoadRequest();
                req.profileId = item.id;
                tsk.execute(this, req);
                break;
        }
    }

    @Override
    public void onResult(Object obj) {
        if (obj instanceof EpisodeList) {
            var result = (EpisodeList) obj;
            // Non-success statuses map to fixed warning texts, and any status not listed shows the
            // generic error together with the result's own message.
            switch (result.status) {
                default:
                    DialogUtils.showMessage(this, getString(R.string.warning), getString(R.string.unknown_error), result.message);
                    break;
                case 6:
                    DialogUtils.showMessage(this, getString(R.string.warning), getString(R.string.file_not_exists), null);
                    break;
                case 7:
                    DialogUtils.showMessage(this, getString(R.string.warning), getString(R.string.bad_url), null);
                    break;
                case 8:
                    DialogUtils.showMessage(this, getString(R.string.warning), getString(R.string.profile_not_exists), null);
                    break;
                case 10:
                    DialogUtils.showMessage(this, getString(R.string.warning), getString(R.string.unable_to_connectoHost), null);
                    break;
                case 11:
                    DialogUtils.showMessage(this, getString(R.string.warning), getString(R.string.socket_exception), null);
                    break;
                case 12:
                    DialogUtils.showMessage(this, getString(R.string.warning), getString(R.string.timeout), null);
                    break;
                case 13:
                    DialogUtils.showMessage(this, getString(R.string.warning), getString(R.string.access_denied), null);
                    break;
                case 14:
                    DialogUtils.showMessage(this, getString(R.string.warning), getString(R.string.response_format_error), null);
                    break;
                // Status 1 is success: the loaded episodes become AppState.recentChannels,
                // GroupActivity opens, and this screen finishes.
                case 1:
                    DialogUtils.showLoading(this, getString(R.string.loading), getString(R.string.loading));
                    AppState.recentChannels = result.episodes;
                    Intent intent6 = new Intent(this, GroupActivity.class);
                    startActivity(intent6);
                    finish();
                    break;
            }
        } else if (obj instanceof ProgramItem) {
            var saved = (ProgramItem) obj;
            // Any status other than 1 stops the chain here with a warning.
            if (saved.status != 1) {
                DialogUtils.showMessage(this, getString(R.string.warning), getString(R.string.unknown_error), saved.message);
            } else {
                // Parental settings are refreshed from the loaded program and both lock flags
                // reset, so a previous unlock does not carry over into this load.
                AppState.parentalLockEnabled = saved.program.isEnabledParentalControl;
                AppState.parentalPassword = saved.program.parentalControlPassword;
                AppState.unlocked = false;
                AppState.locked = false;
                BackgroundTask tsk2 = new BackgroundTask();
                tsk2.listener = this;
                // The next step of the chain asks for the profile list, handled in the
                // ProfileListItem branch.
                tsk2.execute(this, new ProfileListRequest());
            }
        } else if (obj instanceof ProfileListItem) {
            var result = (ProfileListItem) obj;

            if (result.status != 1) {
                DialogUtils.showMessage(this, getString(R.string.warning), getString(R.string.unknown_error), result.message);
            } else {
                // The grid list is rebuilt through ApiHelper, then the remembered search is
                // applied so a reload keeps the user's filter.
                DialogUtils.profileCount = result.profiles.size();
                ArrayList list = ApiHelper.toProfileItems(this, result.profiles);
                profileGridFragment.profiles = list;
                profileGridFragment.filter(searchQuery);
                if (result.profiles != null && result.profiles.size() != 0) {
                    navigationBarFragment.setButtonVisible(BarAction.Edit, true);
                    navigationBarFragment.setButtonVisible(BarAction.Search, true);
                } else {
                    navigationBarFragment.setButtonVisible(BarAction.Edit, false);
                    navigationBarFragment.setButtonVisible(BarAction.Search, false);
                }

                // When AppConfig.isValid fails, the whole task stack is closed, even though the
                // list just loaded.
                if (!AppConfig.isValid()) {
                    finishAffinity();
                }
            }

            profileGridFragment.filter(searchQuery);
            // Open the stored profile automatically if the list loaded and still holds it
            if (result.status == 1 && AppState.loadLastChannel && !AppState.autoPlay && !AppState.firstRun && AppState.lastItemPlayed.profileId > 0) {

                // For example, with lastItemPlayed.profileId 5 and profiles with ids 3 and 5, the
                // match succeeds and a simulated click on id 5 starts the group load.
                boolean profileExists = result.profiles.stream().anyMatch(p -> p.Id == AppState.lastItemPlayed.profileId);

                if (profileExists) {
                    ListItem playerItem = new ListItem();
                    playerItem.id = AppState.lastItemPlayed.profileId;
                    // Reuses the normal click path, so the loading dialog stays up and the result
                    // arrives later as an EpisodeList.
                    onItemAction(ActionType.ItemClick, playerItem);
                } else {
                    DialogUtils.hideLoading();
                    if (AppState.firstRun) {
                        DialogUtils.showMessage(this, getString(R.string.warning), getString(R.string.disclaimer_text), null);
                        AppState.firstRun = false;
                    }
                }
            } else {
                // Loading is hidden only on this path and the no-match path; the auto-open path
                // leaves it showing for the next step.
                DialogUtils.hideLoading();
                if (AppState.firstRun) {
                    // The disclaimer is shown once; clearing firstRun stops it on later loads in
                    // the same process.
                    DialogUtils.showMessage(this, getString(R.string.warning), getString(R.string.disclaimer_text), null);
                    AppState.firstRun = false;
                }
            }
        } else if (obj instanceof SelectedProfileItem) {
            var result = (SelectedProfileItem) obj;
            if (result.status == 1) {
                // Choosing a profile resets the channel history, selected index and subgroup, so
                // nothing from a previously opened profile remains.
                AppState.currentProfile = result.selectedProfile;
                AppState.recentChannels = new ArrayList<>();
                AppState.selectedIndex = 0;
                AppState.subGroupId = null;
                // A password is asked only when both the global parental lock and the profile's
                // own flag are on; either one off loads the source directly.
                if (AppState.parentalLockEnabled && result.selectedProfile.IsEnabledParentalControl) {
                    expectedPassword = AppState.parentalPassword;
                    DialogUtils.showInput(ProfileActivity.this, getString(R.string.parental_control), getString(R.string.password), true, ProfileActivity.this, "", ActionType.CheckAccessPass, 10);
                } else {
                    loadProfileSource();
                }
            } else {
                DialogUtils.showMessage(this, getString(R.string.warning), getString(R.string.unknown_error), result.message);
            }
        }
    }

    /**
     * Picks a request type from AppState.currentProfile.Type, which must already be set; each
     * wrapped request goes to BackgroundTask and its result returns to onResult. A profile whose
     * type matches no branch only gets the loading dialog.
     */
    public void loadProfileSource() {
        DialogUtils.showLoading(this, getString(R.string.loading), getString(R.string.loading));
        BackgroundTask tsk = new BackgroundTask();
        tsk.listener = this;
        if (AppState.currentProfile.Type == ProfileType.M3uFile) {
            ProfileHolder profileM3u = new ProfileHolder();
            profileM3u.profile = AppState.currentProfile;
            tsk.execute(ProfileActivity.this, profileM3u);
        } else if (AppState.currentProfile.Type == ProfileType.M3uUrl) {
            ProfileSelection profileSel = new ProfileSelection();
            profileSel.profile = AppState.currentProfile;
            tsk.execute(ProfileActivity.this, profileSel);
        } else if (AppState.currentProfile.Type == ProfileType.XtreamCodesApi) {
            ProfileWrapper profileWrapper = new ProfileWrapper();
            profileWrapper.profile = AppState.currentProfile;
            tsk.execute(ProfileActivity.this, profileWrapper);
        } else if (AppState.currentProfile.Type == ProfileType.Mac) {
            ProfileBinder profileBinder = new ProfileBinder();
            profileBinder.profile = AppState.currentProfile;
            tsk.execute(ProfileActivity.this, profileBinder);
        } else if (AppState.currentProfile.Type == ProfileType.VideoOrAudioUrl) {
            // A plain media URL needs no background load: a one-item channel list with id 1 is
            // built straight from the profile's name and URL.
            PlayerFragment.channels = new ArrayList<>();
            Channel channel = new Channel();
            channel.id = 1;
            channel.name = AppState.currentProfile.Name;
            channel.url = AppState.currentProfile.Url;
            PlayerFragment.channels.add(channel);
            Intent intent4 = new Intent(ProfileActivity.this, VideoPlayerActivity.class);
            // Unlike the other exits, this screen is not finished, so it stays beneath the player.
            startActivity(intent4);
        }
    }
}
