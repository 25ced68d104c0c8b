package com.jalvodor.playmyiptv.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.jalvodor.playmyiptv.R;
import com.jalvodor.playmyiptv.business.models.Profile;
import com.jalvodor.playmyiptv.business.models.enums.ProfileType;

import actions.ActionType;
import actions.BarAction;
import callbacks.ButtonListener;
import app.core.Analytics;
import app.core.BackgroundTask;
import app.core.CategoryUtil;
import app.core.CrashReporter;
import app.core.DialogUtils;
import entities.CategoryGroup;
import entities.Channel;
import entities.ChannelGroup;
import entities.ChannelRecord;
import app.fragments.NavigationBarFragment;
import app.ui.helpers.ToolbarClickListener;
import app.listeners.GroupClickListener;
import app.listeners.GroupSecondClickListener;
import app.listeners.GroupThirdClickListener;
import app.model.FavoriteQueryRequest;
import app.model.PlaybackState;
import app.models.BookmarkList;
import app.models.GridList;
import app.models.ResponseListener;
import app.state.AppState;
import theme.ThemeAttributes;
import strings.StringLookup;

import java.util.ArrayList;

/**
 * Shows the four content tabs of the current profile from AppState.recentChannels, indexed 0 TV, 1
 * VOD, 2 series, 3 radios. When recentChannels is non-null it must hold at least four
 * CategoryGroup entries, and AppState.currentProfile must then be non-null, because onCreate reads
 * its Type. Favorites are merged in as a group at the front of each tab.
 */
public class GroupActivity extends AppCompatActivity implements ButtonListener, ResponseListener {

    /**
     * 0 means no tab: currentTab uses it for "nothing loading" and clickPendingTabButton for "no
     * saved tab". Tabs are numbered 1 TV, 2 VOD, 3 series, 4 radios.
     */
    public static final int DEFAULT_TAB = 0;

    /**
     * Tab whose channels are being loaded, 0 if none
     */
    public int currentTab;

    /**
     * This method is activated by button listener
     * @param action Button action
     */
    @Override
    public final void onButtonClick(ActionType action) {
        // Go back to profiles
        if (action == ActionType.Back) {
            // Show message
            DialogUtils.showLoading(
                    this,
                    getString(R.string.loading),
                    getString(R.string.loading));
            // Update data
            AppState.autoPlay = true;
            // Show profiles
            startActivity(new Intent(this, ProfileActivity.class));
            // finish() removes this screen so Back from profiles does not return here. autoPlay
            // true means clickPendingTabButton will not restore a saved tab.
            finish();
        }
    }

    /**
     * This event receives the results of background tasks
     *
     * @param result Information to process
     */
    @Override
    public final void onResult(Object result) {
        // Process request
        if (result instanceof GridList) {
            // Set object
            GridList grids = (GridList) result;
            // Process result
            if (grids.status == 1) {
                // Enable the tab that was loaded
                if (grids.groups != null &&
                        grids.groups.size() > 0 &&
                        currentTab == 1) {
                    // Runs only for the tab recorded in currentTab, and only when the load
                    // returned at least one group. With zero groups the button is left as it was,
                    // but currentTab is still reset below. clickPendingTabButton is called before
                    // that reset because it compares currentTab with the tab number.
                    MaterialButton button = findViewById(R.id.btn_tv);
                    button.setEnabled(true);
                    // Set background color
                    button.setBackgroundColor(
                            ThemeAttributes.resolveColor(R.attr.tabTvColor, button));
                    // Set click listener
                    button.setOnClickListener(new ToolbarClickListener(this, 4));
                    // Select button
                    clickPendingTabButton(1);
                } else if (grids.groups != null &&
                        grids.groups.size() > 0 &&
                        currentTab == 2) {
                    // Same as the TV branch, for tab 2 (VOD).
                    MaterialButton button = findViewById(R.id.btn_vod);
                    button.setEnabled(true);
                    // Set background color
                    button.setBackgroundColor(
                            ThemeAttributes.resolveColor(R.attr.tabVodColor, button));
                    // Set click listener
                    button.setOnClickListener(new GroupClickListener(this, 1));
                    // Select button
                    clickPendingTabButton(2);
                } else if (grids.groups != null &&
                        grids.groups.size() > 0 &&
                        currentTab == 3) {
                    // Same as the TV branch, for tab 3 (series).
                    MaterialButton button = findViewById(R.id.btn_series);
                    button.setEnabled(true);
                    // Set background color
                    button.setBackgroundColor(
                            ThemeAttributes.resolveColor(R.attr.tabSeriesColor, button));
                    // Set click listener
                    button.setOnClickListener(new GroupSecondClickListener(this, 1));
                    // Select button
                    clickPendingTabButton(3);
                } else if (grids.groups != null &&
                        grids.groups.size() > 0 &&
                        currentTab == 4) {
                    // Same as the TV branch, for tab 4 (radios).
                    MaterialButton button = findViewById(R.id.btn_radios);
                    button.setEnabled(true);
                    // Set background color
                    button.setBackgroundColor(
                            ThemeAttributes.resolveColor(R.attr.tabRadiosColor, button));
                    // Set click listener
                    button.setOnClickListener(new GroupThirdClickListener(this, 1));
                    // Select button
                    clickPendingTabButton(4);
                }
                // Default value
                currentTab = 0;
            } else if (grids.status == 14) {
                // Show error
                DialogUtils.showMessage(
                        this,
                        getString(R.string.warning),
                        getString(R.string.response_format_error),
                        null);
            } else {
                // Show error
                DialogUtils.showMessage(
                        this,
                        getString(R.string.warning),
                        getString(R.string.unknown_error),
                        grids.message);
            }
        } else if (result instanceof BookmarkList) {
            // Set object
            BookmarkList bookmarks = (BookmarkList) result;
            // Process result
            if (bookmarks.status == 1) {
                // Save data
                AppState.favoriteChannels = bookmarks.bookmarks;
                // Build favorite groups
                if (AppState.favoriteChannels.size() > 0) {
                    // Favorites by tab
                    ArrayList<Channel> checkedTv = new ArrayList<>();
                    // Only reached with status 1; any other bookmark status is ignored without a
                    // message. bookmarks must be non-null, since it replaces
                    // AppState.favoriteChannels and is sized above. There is one list per tab, and
                    // a list that stays empty adds no favorites group for that tab.
                    ArrayList<Channel> checkedVod = new ArrayList<>();
                    ArrayList<Channel> checkedSeries = new ArrayList<>();
                    ArrayList<Channel> checkedRadios = new ArrayList<>();
                    // Update active favorites
                    for (ChannelRecord info : bookmarks.bookmarks) {
                        // Set channel
                        Channel channel = new Channel();
                        // Each bookmark record is copied field by field into a new Channel marked
                        // favorite, so the favorites groups hold their own Channel objects, apart
                        // from those in the category groups.
                        channel.id = info.itemId;
                        channel.channelId = info.channelId;
                        channel.url = info.url;
                        channel.logo = info.logo;
                        channel.epgId = info.epgId;
                        channel.name = info.name;
                        channel.description = info.description;
                        channel.genre = info.genre;
                        channel.rating = info.rating;
                        channel.releaseDate = info.releaseDate;
                        channel.duration = info.duration;
                        channel.director = info.director;
                        channel.cast = info.cast;
                        channel.backdrop = info.backdrop;
                        channel.trailer = info.trailer;
                        channel.containerExtension = info.containerExtension;
                        channel.seriesId = info.seriesId;
                        channel.season = info.season;
                        channel.episode = info.episode;
                        channel.added = info.added;
                        channel.archive = info.archive;
                        channel.favorite = true;
                        channel.categoryId = info.subGroupId;
                        channel.groupKey = info.subGroupId;
                        // Sort by content type
                        int type = CategoryUtil.getIndex(info.groupType);
                        // The mapped type picks the tab list: 0 TV, 1 VOD, 2 series, 3 radios. Any
                        // other value leaves the record out of the favorites groups, though it
                        // stays in AppState.favoriteChannels.
                        if (type == 0) {
                            checkedTv.add(channel);
                        } else if (type == 1) {
                            checkedVod.add(channel);
                        } else if (type == 2) {
                            checkedSeries.add(channel);
                        } else if (type == 3) {
                            checkedRadios.add(channel);
                        }
                        // Mark the channel as favorite in its group
                        if (AppState.currentProfile.Type != ProfileType.Mac &&
                                AppState.currentProfile.Type != ProfileType.XtreamCodesApi) {
                            // Skipped for Mac and XtreamCodesApi profiles. For the other types,
                            // every channel in the matching type and category with the same id is
                            // flagged. recentChannels must be non-null here, and info.categoryId
                            // must be non-null or equals throws.
                            for (CategoryGroup category : (ArrayList<CategoryGroup>) AppState.recentChannels) {
                                if (category.type == info.groupType) {
                                    // Process groups
                                    for (ChannelGroup cat : category.groups) {
                                        if (info.subGroupId.equals(cat.id)) {
                                            for (Channel current : cat.channels) {
                                                if (current.id == info.itemId) {
                                                    // Set favorite
                                                    current.favorite = true;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Add results
                    if (checkedTv.size() > 0) {
                        // The favorites group goes in at index 0 of the tab, so it is listed
                        // first. Requires recentChannels to hold at least four CategoryGroup
                        // entries, indexed 0 TV to 3 radios.
                        ChannelGroup category = new ChannelGroup();
                        category.id = StringLookup.lookup(19);
                        category.name = getString(R.string.favorites);
                        category.channels = checkedTv;
                        ((CategoryGroup) AppState.recentChannels.get(0)).groups.add(0, category);
                    }
                    if (checkedVod.size() > 0) {
                        ChannelGroup category = new ChannelGroup();
                        category.id = StringLookup.lookup(20);
                        category.name = getString(R.string.favorites);
                        category.channels = checkedVod;
                        ((CategoryGroup) AppState.recentChannels.get(1)).groups.add(0, category);
                    }
                    if (checkedSeries.size() > 0) {
                        ChannelGroup category = new ChannelGroup();
                        category.id = StringLookup.lookup(21);
                        category.name = getString(R.string.favorites);
                        category.channels = checkedSeries;
                        ((CategoryGroup) AppState.recentChannels.get(2)).groups.add(0, category);
                    }
                    if (checkedRadios.size() > 0) {
                        ChannelGroup category = new ChannelGroup();
                        category.id = StringLookup.lookup(22);
                        category.name = getString(R.string.favorites);
                        category.channels = checkedRadios;
                        ((CategoryGroup) AppState.recentChannels.get(3)).groups.add(0, category);
                    }
                }
            }
        }
    }

    /**
     * This event fires 1st, it will create the layout (only expected once)
     *
     * @param savedInstanceState If the activity is being re-initialized after
     *                           previously being shut down then this Bundle contains the data it most
     *                           recently supplied in onSaveInstanceState(Bundle). Note: Otherwise it is null.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set layout
        setContentView(R.layout.activity_group);
        // Event listener for
        // uncaught exception
        Thread.setDefaultUncaughtExceptionHandler(
                new CrashReporter(this));

        // Log event
        if (AppState.currentProfile != null) {
            // Log event
            Analytics.logContentViewedWithType(
                    StringLookup.lookup(17),
                    CategoryUtil.getTypeName(
                            AppState.currentProfile.Type));
        }

        // Show message
        DialogUtils.showLoading(this,
                getString(R.string.loading), getString(R.string.loading));
        // Setup toolbar
        DialogUtils.setupWindow(this);

        // List of buttons
        ArrayList<BarAction> buttons = new ArrayList<>();
        // Add buttons
        buttons.add(BarAction.Back);
        buttons.add(BarAction.Exit);
        // Set navigation bar
        NavigationBarFragment fragment = NavigationBarFragment.newInstance(
                R.drawable.ic_favorite, R.string.groups, buttons, this, true);
        // Show content
        getSupportFragmentManager().beginTransaction()
                .add(R.id.navigationBarFragmentContainerView, fragment)
                .commit();

        // Set tab
        currentTab = DEFAULT_TAB;
        // Tv tab
        if (AppState.recentChannels != null &&
                ((CategoryGroup) AppState.recentChannels.get(0)).groups.size() > 0) {
            // Only the unloaded "*" group exists
            if (AppState.currentProfile.Type == ProfileType.Mac &&
                    ((CategoryGroup) AppState.recentChannels.get(0)).groups.size() == 1 &&
                    ((CategoryGroup) AppState.recentChannels.get(0)).groups.get(0).id.equals("*") &&
                    ((CategoryGroup) AppState.recentChannels.get(0)).groups.get(0).channels.size() == 0) {
                // A Mac profile whose tab holds only the "*" group with no channels has not loaded
                // that tab yet. The channels are fetched in the background and the button is
                // enabled in onResult; each task's listener sets currentTab to its own tab first, so
                // several tabs may load at once.
                DialogUtils.showLoading(
                        this,
                        getString(R.string.loading),
                        getString(R.string.loading));
                // Set tab
                currentTab = 1;
                // Load the channels of the group
                BackgroundTask task = new BackgroundTask();
                // Set listener
                task.listener = loaded -> { currentTab = 1; onResult(loaded); };
                // Request data
                PlaybackState info = new PlaybackState();
                // index is the tab number 1 to 4, one more than the recentChannels index, and
                // title carries the group id "*".
                info.profile = AppState.currentProfile;
                info.index = 1;
                info.title = ((CategoryGroup) AppState.recentChannels.get(0)).groups.get(0).id;
                info.enabled = true;
                // Run task
                task.execute(this, info);
            } else {
                if (AppState.currentProfile.Type == ProfileType.Mac &&
                        ((CategoryGroup) AppState.recentChannels.get(0)).groups.size() == 1 &&
                        ((CategoryGroup) AppState.recentChannels.get(0)).groups.get(0).id.equals("*") &&
                        ((CategoryGroup) AppState.recentChannels.get(0)).groups.get(0).channels.size() == 0) {
                    ((CategoryGroup) AppState.recentChannels.get(0)).groups.get(0).channels = new ArrayList<>();
                    // Set channel
                    Channel channel = new Channel();
                    channel.name = StringLookup.lookup(18);
                    ((CategoryGroup) AppState.recentChannels.get(0)).groups.get(0).channels.add(channel);
                }
                // A tab is only enabled when its CategoryGroup has at least one group; a tab with
                // none gets no listener here.
                MaterialButton button = findViewById(R.id.btn_tv);
                // Enable button
                button.setEnabled(true);
                // Set background color
                button.setBackgroundColor(
                        ThemeAttributes.resolveColor(R.attr.tabTvColor, button));
                // Set click listener
                button.setOnClickListener(new GroupClickListener(this, 0));
            }
        }
        // Vod tab
        if (AppState.recentChannels != null &&
                ((CategoryGroup) AppState.recentChannels.get(1)).groups.size() > 0) {
            // Only the unloaded "*" group exists
            if (AppState.currentProfile.Type == ProfileType.Mac &&
                    ((CategoryGroup) AppState.recentChannels.get(1)).groups.size() == 1 &&
                    ((CategoryGroup) AppState.recentChannels.get(1)).groups.get(0).id.equals("*") &&
                    ((CategoryGroup) AppState.recentChannels.get(1)).groups.get(0).channels.size() == 0) {
                DialogUtils.showLoading(this,
                        getString(R.string.loading), getString(R.string.loading));
                // Set tab
                currentTab = 2;
                // Load the channels of the group
                BackgroundTask task = new BackgroundTask();
                // Set listener
                task.listener = loaded -> { currentTab = 2; onResult(loaded); };
                // Request data
                PlaybackState info = new PlaybackState();
                info.profile = AppState.currentProfile;
                info.index = 2;
                info.title = ((CategoryGroup) AppState.recentChannels.get(1)).groups.get(0).id;
                info.enabled = true;
                // Run task
                task.execute(this, info);
            } else {
                if (AppState.currentProfile.Type == ProfileType.Mac &&
                        ((CategoryGroup) AppState.recentChannels.get(1)).groups.size() == 1 &&
                        ((CategoryGroup) AppState.recentChannels.get(1)).groups.get(0).id.equals("*") &&
                        ((CategoryGroup) AppState.recentChannels.get(1)).groups.get(0).channels.size() == 0) {
                    ((CategoryGroup) AppState.recentChannels.get(1)).groups.get(0).channels = new ArrayList<>();
                    // Set channel
                    Channel channel = new Channel();
                    channel.name = StringLookup.lookup(18);
                    ((CategoryGroup) AppState.recentChannels.get(1)).groups.get(0).channels.add(channel);
                }
                MaterialButton button = findViewById(R.id.btn_vod);
                button.setEnabled(true);
                // Set background color
                button.setBackgroundColor(
                        ThemeAttributes.resolveColor(R.attr.tabVodColor, button));
                // Set click listener
                button.setOnClickListener(new GroupSecondClickListener(this, 0));
            }
        }
        // Series tab
        if (AppState.recentChannels != null &&
                ((CategoryGroup) AppState.recentChannels.get(2)).groups.size() > 0) {
            // Only the unloaded "*" group exists
            if (AppState.currentProfile.Type == ProfileType.Mac &&
                    ((CategoryGroup) AppState.recentChannels.get(2)).groups.size() == 1 &&
                    ((CategoryGroup) AppState.recentChannels.get(2)).groups.get(0).id.equals("*") &&
                    ((CategoryGroup) AppState.recentChannels.get(2)).groups.get(0).channels.size() == 0) {
                DialogUtils.showLoading(this,
                        getString(R.string.loading), getString(R.string.loading));
                // Set tab
                currentTab = 3;
                // Load the channels of the group
                BackgroundTask task = new BackgroundTask();
                // Set listener
                task.listener = loaded -> { currentTab = 3; onResult(loaded); };
                // Request data
                PlaybackState info = new PlaybackState();
                info.profile = AppState.currentProfile;
                info.index = 3;
                info.title = ((CategoryGroup) AppState.recentChannels.get(2)).groups.get(0).id;
                info.enabled = true;
                // Run task
                task.execute(this, info);
            } else {
                if (AppState.currentProfile.Type == ProfileType.Mac &&
                        ((CategoryGroup) AppState.recentChannels.get(2)).groups.size() == 1 &&
                        ((CategoryGroup) AppState.recentChannels.get(2)).groups.get(0).id.equals("*") &&
                        ((CategoryGroup) AppState.recentChannels.get(2)).groups.get(0).channels.size() == 0) {
                    ((CategoryGroup) AppState.recentChannels.get(2)).groups.get(0).channels = new ArrayList<>();
                    // Set channel
                    Channel channel = new Channel();
                    channel.name = StringLookup.lookup(18);
                    ((CategoryGroup) AppState.recentChannels.get(2)).groups.get(0).channels.add(channel);
                }
                MaterialButton button = findViewById(R.id.btn_series);
                button.setEnabled(true);
                // Set background color
                button.setBackgroundColor(
                        ThemeAttributes.resolveColor(R.attr.tabSeriesColor, button));
                // Set click listener
                button.setOnClickListener(new GroupThirdClickListener(this, 0));
            }
        }
        // Radios tab
        if (AppState.recentChannels != null &&
                ((CategoryGroup) AppState.recentChannels.get(3)).groups.size() > 0) {
            // Only the unloaded "*" group exists
            if (AppState.currentProfile.Type == ProfileType.Mac &&
                    ((CategoryGroup) AppState.recentChannels.get(3)).groups.size() == 1 &&
                    ((CategoryGroup) AppState.recentChannels.get(3)).groups.get(0).id.equals("*") &&
                    ((CategoryGroup) AppState.recentChannels.get(3)).groups.get(0).channels.size() == 0) {
                DialogUtils.showLoading(
                        this,
                        getString(R.string.loading),
                        getString(R.string.loading));
                // Set tab
                currentTab = 4;
                // Load the channels of the group
                BackgroundTask task = new BackgroundTask();
                // Set listener
                task.listener = loaded -> { currentTab = 4; onResult(loaded); };
                // Request data
                PlaybackState info = new PlaybackState();
                info.profile = AppState.currentProfile;
                info.index = 4;
                info.title = ((CategoryGroup) AppState.recentChannels.get(3)).groups.get(0).id;
                info.enabled = true;
                // Run task
                task.execute(this, info);
            } else {
                if (AppState.currentProfile.Type == ProfileType.Mac &&
                        ((CategoryGroup) AppState.recentChannels.get(3)).groups.size() == 1 &&
                        ((CategoryGroup) AppState.recentChannels.get(3)).groups.get(0).id.equals("*") &&
                        ((CategoryGroup) AppState.recentChannels.get(3)).groups.get(0).channels.size() == 0) {
                    ((CategoryGroup) AppState.recentChannels.get(3)).groups.get(0).channels = new ArrayList<>();
                    // Set channel
                    Channel channel = new Channel();
                    channel.name = StringLookup.lookup(18);
                    ((CategoryGroup) AppState.recentChannels.get(3)).groups.get(0).channels.add(channel);
                }
                MaterialButton button = findViewById(R.id.btn_radios);
                button.setEnabled(true);
                // Set background color
                button.setBackgroundColor(
                        ThemeAttributes.resolveColor(R.attr.tabRadiosColor, button));
                // Set click listener
                button.setOnClickListener(new androidx.navigation.b_2(this, 3));
            }
        }
    }

    /**
     * This method will intercept key down events
     *
     * @param keyCode The value in event.getKeyCode()
     * @param event   Description of the key event.
     * @return False for the back key, else the result of the default handling
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key returns to profiles
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Show message
            DialogUtils.showLoading(
                    this,
                    getString(R.string.loading),
                    getString(R.string.loading));
            // Update data
            AppState.autoPlay = true;
            // Show profiles
            startActivity(new Intent(this, ProfileActivity.class));
            finish();
            // Same exit as the Back bar action. Returning without super.onKeyDown keeps the
            // default back handling from also running.
            return false;
        }
        // Default handling
        return super.onKeyDown(keyCode, event);
    }

    /**
     * This method refreshes the title and the favorites of the tabs
     */
    @Override
    public final void onResume() {
        super.onResume();
        // Show message
        DialogUtils.showLoading(this,
                getString(R.string.loading), getString(R.string.loading));
        // Check profile
        if (AppState.currentProfile != null) {
            // Update focus
            findViewById(R.id.btn_tv).requestFocus();
            Profile profile = AppState.currentProfile;
            if (profile != null) {
                // Blank or whitespace-only dates add nothing. The suffix is appended to whatever
                // the title already shows, with the date trimmed: "<title>" becomes "<title> -
                // <label>: <date>".
                String expiration = AppState.currentProfile.ExpirationDate;
                // Show expiration date
                if (expiration != null &&
                        !expiration.trim().equals("")) {
                    // Prepare text
                    expiration = " - " + getString(R.string.expiration_date) +
                            ": " + AppState.currentProfile.ExpirationDate.trim();
                    MaterialTextView text =
                            findViewById(R.id.navigation_bar_title);
                    // Update message text
                    if (!text.getText().toString().endsWith(expiration))
                    text.setText(text.getText() + expiration);
                }
            }
            // Tv contains favorites
            if (AppState.recentChannels != null &&
                    ((CategoryGroup) AppState.recentChannels.get(0)).groups != null &&
                    ((CategoryGroup) AppState.recentChannels.get(0)).groups.size() > 0 &&
                    ((CategoryGroup) AppState.recentChannels.get(0)).groups.get(0).id.equals(StringLookup.get(19))) {
                // This tab refresh with favorites
                ((CategoryGroup) AppState.recentChannels.get(0)).groups.remove(0);
            }
            // Vod contains favorites
            if (AppState.recentChannels != null &&
                    ((CategoryGroup) AppState.recentChannels.get(1)).groups != null &&
                    ((CategoryGroup) AppState.recentChannels.get(1)).groups.size() > 0 &&
                    ((CategoryGroup) AppState.recentChannels.get(1)).groups.get(0).id.equals(StringLookup.get(20))) {
                // This tab refresh with favorites
                ((CategoryGroup) AppState.recentChannels.get(1)).groups.remove(0);
            }
            // Series contains favorites
            if (AppState.recentChannels != null &&
                    ((CategoryGroup) AppState.recentChannels.get(2)).groups != null &&
                    ((CategoryGroup) AppState.recentChannels.get(2)).groups.size() > 0 &&
                    ((CategoryGroup) AppState.recentChannels.get(2)).groups.get(0).id.equals(StringLookup.get(21))) {
                // This tab refresh with favorites
                ((CategoryGroup) AppState.recentChannels.get(2)).groups.remove(0);
            }
            // Radios contains favorites
            if (AppState.recentChannels != null &&
                    ((CategoryGroup) AppState.recentChannels.get(3)).groups != null &&
                    ((CategoryGroup) AppState.recentChannels.get(3)).groups.size() > 0 &&
                    ((CategoryGroup) AppState.recentChannels.get(3)).groups.get(0).id.equals(StringLookup.get(22))) {
                // This tab refresh with favorites
                ((CategoryGroup) AppState.recentChannels.get(3)).groups.remove(0);
            }

            // Load favorites
            BackgroundTask task = new BackgroundTask();
            // Set listener
            task.listener = this;
            // Request data
            FavoriteQueryRequest info = new FavoriteQueryRequest();
            // Favorites are reloaded on every resume. Before this request, a leading group whose
            // id is one of the favorites ids checked above is removed from each tab, so the
            // BookmarkList response inserts a new group at index 0 in its place.
            info.profileId = AppState.currentProfile.Id;
            // Run task
            task.execute(this, info);

            // Nothing is loading
            if (currentTab == 0) {
                // clickPendingTabButton below hides the progress in either case. With DEFAULT_TAB
                // it clicks the saved tab only when currentTab is 0, that is, when no load is
                // pending. Otherwise the click waits for onResult of the loading tab.
                DialogUtils.hideLoading();
            }

            // Select button
            clickPendingTabButton(
                    DEFAULT_TAB);
        } else {
            // Show message
            DialogUtils.showLoading(this,
                    getString(R.string.loading), getString(R.string.loading));
            // Show profiles
            startActivity(new Intent(this, ProfileActivity.class));
            finish();
        }
    }

    /**
     * This method will get the UI of the activity
     *
     * @param hasFocus The focus value
     */
    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        // Process event
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // The system clears the hide-navigation flags when the bars are shown, so they are set
            // again 500 ms after every focus gain. Handler() posts to the looper of the calling
            // thread, the main thread here.
            new Handler().postDelayed(() -> getWindow().getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                                    View.SYSTEM_UI_FLAG_FULLSCREEN
                    ), 500);
        }
    }

    /**
     * This method clicks the tab button saved for the current profile
     * when that tab is the given one
     *
     * @param button Tab that is ready
     */
    public final void clickPendingTabButton(
            int button) {
        // Hide message
        DialogUtils.hideLoading();
        // Saved tab of the current profile
        if (AppState.loadLastChannel && !AppState.autoPlay && AppState.lastItemPlayed.profileId == AppState.currentProfile.Id &&
                AppState.lastItemPlayed.groupType != DEFAULT_TAB) {
            // Only the call for the tab whose load just finished may click the saved tab, or the
            // call with 0 from onResume when nothing is loading. Calls for other tabs change
            // nothing and leave autoPlay as it is. The outer check needs AppState.loadLastChannel set,
            // autoPlay still false, a saved holder for the current profile and a saved tab other
            // than DEFAULT_TAB.
            if (currentTab == button) {
                View view = null;
                // Find button of the saved tab
                if (AppState.lastItemPlayed.groupType == 1) {
                    view = findViewById(R.id.btn_tv);
                } else if (AppState.lastItemPlayed.groupType == 2) {
                    view = findViewById(R.id.btn_vod);
                } else if (AppState.lastItemPlayed.groupType == 3) {
                    view = findViewById(R.id.btn_series);
                } else if (AppState.lastItemPlayed.groupType == 4) {
                    view = findViewById(R.id.btn_radios);
                }
                // Click button if active
                if (view != null && view.isEnabled()) {
                    // Click event
                    view.callOnClick();
                }
            }
        } else {
            // Set information use
            AppState.autoPlay = true;
        }
    }
}
