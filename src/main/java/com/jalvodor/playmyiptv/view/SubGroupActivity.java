/*
 * Shows the sub-groups of the content type in AppState.selectedIndex as a grid, under a navigation
 * bar with Back, Search and Exit buttons. Each resume rebuilds the favorites groups inside
 * AppState.recentChannels from the database, applies group-level parental locks, binds the
 * optionally filtered groups to a SubGroupGridAdapter, and starts a background request whose
 * ItemListResponse may auto-open the last played group. Opening a group either starts a background
 * item fetch (Mac and Xtream Codes profiles), whose GridList result leads to openPlayer, or calls
 * openPlayer directly; openPlayer hands the channels to PlayerFragment and starts the next screen.
 * Password dialogs, lock toggles and background results all come back through the listener
 * callbacks. These callbacks share selectedItem, selectedPosition, childLocked and searchQuery.
 */
package com.jalvodor.playmyiptv.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvodor.playmyiptv.R;
import com.jalvodor.playmyiptv.business.models.enums.ProfileType;

import actions.ActionType;
import actions.BarAction;

import app.adapters.SubGroupGridAdapter;

import app.state.AppState;

import database.AppDatabaseHelper;

import app.listeners.SubGroupClickListener;
import app.listeners.SubGroupLongClickListener;

import callbacks.ActionCallback;
import callbacks.ButtonListener;
import callbacks.ClickListener;

import strings.StringLookup;

import entities.LastItemPlayed;
import entities.Channel;
import entities.ChannelGroup;
import entities.ChannelRecord;
import entities.CategoryGroup;
import entities.ParentalControl;

import app.fragments.NavigationBarFragment;

import app.model.ChannelListRequest;
import app.model.FavoriteQueryRequest;
import app.model.ItemListRequest;
import app.model.PlaybackState;
import app.model.ProfileRecordState;
import app.model.ProfileSearchState;

import app.models.BookmarkList;
import app.models.CategoryList;
import responses.ItemListResponse;
import app.models.GridList;
import app.models.ResponseListener;
import app.models.ToggleItem;

import java.util.ArrayList;

import app.core.Analytics;
import app.core.BackgroundTask;
import app.core.CategoryUtil;
import app.core.CrashReporter;
import app.core.DialogUtils;

import app.playback.PlayerFragment;

/**
 * Acts as the listener for the navigation bar buttons, the input and password dialogs and every
 * BackgroundTask it starts, so all of their results arrive in the callbacks below.
 */
public class SubGroupActivity extends AppCompatActivity implements ButtonListener, ClickListener, ResponseListener, ActionCallback {

    public static final int INITIAL_VALUE = 0;
    /**
     * Replaced on every successful loadChannels call. onResult indexes its itemList with
     * selectedPosition after a lock toggle and scans it for the auto-play match.
     */
    public SubGroupGridAdapter adapter;
    /**
     * The group that openSelectedGroup, openPlayer and the unlock path act on. A successful
     * GridList result replaces its channels before openPlayer runs.
     */
    public ChannelGroup selectedItem;
    /**
     * Adapter position whose item receives childLocked when a ToggleItem result reports success.
     */
    public int selectedPosition;
    /**
     * Lock value copied onto the grid item after a successful toggle. The unlock path sets it to
     * false right after updateLockState starts its request, and onResult reads it when the
     * ToggleItem result arrives.
     */
    public boolean childLocked;
    /**
     * Current name filter. It is cleared on each resume, reapplied when the grid reloads after a
     * lock toggle, and used to prefill the search dialog.
     */
    public String searchQuery;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_group);

        // Installs a process-wide handler, so an uncaught exception on any thread is passed to
        // CrashReporter built with this activity.
        Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(this));

        Analytics.logContentViewedWithType(StringLookup.get(33), CategoryUtil.getName(AppState.selectedIndex));

        // The loading dialog stays up until loadChannels hides it after binding the grid.
        DialogUtils.showLoading(this, getString(R.string.loading), getString(R.string.loading));

        DialogUtils.setupWindow(this);

        ArrayList<BarAction> buttons = new ArrayList<BarAction>();
        buttons.add(BarAction.Back);
        buttons.add(BarAction.Search);
        buttons.add(BarAction.Exit);

        int logoId;
        int menuId;

        // Values 1 to 4 pick the TV, VOD, series and radios logo and title. Any other value,
        // including 0, falls to the favorites branch.
        if (AppState.selectedIndex == 1)
        {
            logoId = R.drawable.ic_tv_list;
            menuId = R.string.tv;
        }
        else if (AppState.selectedIndex == 2)
        {
            logoId = R.drawable.ic_vod_list;
            menuId = R.string.vod;
        }
        else if (AppState.selectedIndex == 3)
        {
            logoId = R.drawable.ic_series_list;
            menuId = R.string.series;
        }
        else if (AppState.selectedIndex == 4)
        {
            logoId = R.drawable.ic_radios_list;
            menuId = R.string.radios;
        }
        else //Favorite
        {
            logoId = R.drawable.ic_favorite;
            menuId = R.string.favorites;
        }

        // Passing this activity as the listener routes Back and Search presses to onButtonClick.
        NavigationBarFragment navigationBarFragment = NavigationBarFragment.newInstance(logoId,
                menuId,
                buttons,
                this,
                true);

        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.navigationBarFragmentContainerView, navigationBarFragment)
                .commit();

    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event){

        // Back always opens GroupActivity and finishes this screen. Setting AppState.autoPlay to
        // true first makes onResult skip the last-item auto-play check.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            DialogUtils.showLoading(this, getString(R.string.loading), getString(R.string.loading));

            AppState.autoPlay = true;

            Intent myIntent = new Intent(this, GroupActivity.class);

            startActivity(myIntent);

            finish();

            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onResume() {

        super.onResume();

        // Clearing the query here means every return to this screen shows the full, unfiltered
        // grid.
        searchQuery = null;

        loadChannels(null);

        //Background Task
        BackgroundTask task = new BackgroundTask();
        task.listener = this;
        ItemListRequest request = new ItemListRequest();
        // loadChannels has already run on this thread, so when recentChannels is present the
        // adapter is bound before onResult reads it for auto-play.
        task.execute(SubGroupActivity.this, request);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {

        super.onWindowFocusChanged(hasFocus);

        if (hasFocus)
        {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                }
            }, 500);
        }
    }

    /**
     * Rebuilds favorites, refreshes group locks, filters by name and binds the grid. Without
     * AppState.recentChannels it returns to GroupActivity instead.
     */
    public final void loadChannels(String filter) {

        // Requires AppState.recentChannels to hold at least four sections (TV, VOD, series and radios at
        // 0 to 3) and AppState.currentProfile to be set. Each section's favorites group sits at index 0
        // and is removed here before being rebuilt from the database. This keeps at most one
        // favorites group across repeated calls, which happen on every resume and search. The
        // ids compared are the StringLookup values the groups get below.
        if(AppState.recentChannels != null) {

            //Loading wheel
            DialogUtils.showLoading(this, getString(R.string.loading), getString(R.string.loading));

            //Prune old favorites
            if(AppState.recentChannels.get(0)!= null && ((CategoryGroup) AppState.recentChannels.get(0)).groups != null && ((CategoryGroup) AppState.recentChannels.get(0)).groups.size() > 0 && ((CategoryGroup) AppState.recentChannels.get(0)).groups.get(0).id.equals(StringLookup.get(19))){

                ((CategoryGroup) AppState.recentChannels.get(0)).groups.remove(0);
            }
            if(AppState.recentChannels.get(1)!= null && ((CategoryGroup) AppState.recentChannels.get(1)).groups != null && ((CategoryGroup) AppState.recentChannels.get(1)).groups.size() > 0 && ((CategoryGroup) AppState.recentChannels.get(1)).groups.get(0).id.equals(StringLookup.get(20))){

                ((CategoryGroup) AppState.recentChannels.get(1)).groups.remove(0);
            }
            if(AppState.recentChannels.get(2)!= null && ((CategoryGroup) AppState.recentChannels.get(2)).groups != null && ((CategoryGroup) AppState.recentChannels.get(2)).groups.size() > 0 && ((CategoryGroup) AppState.recentChannels.get(2)).groups.get(0).id.equals(StringLookup.get(21))){

                ((CategoryGroup) AppState.recentChannels.get(2)).groups.remove(0);
            }
            if(AppState.recentChannels.get(3)!= null && ((CategoryGroup) AppState.recentChannels.get(3)).groups != null && ((CategoryGroup) AppState.recentChannels.get(3)).groups.size() > 0 && ((CategoryGroup) AppState.recentChannels.get(3)).groups.get(0).id.equals(StringLookup.get(22))){

                ((CategoryGroup) AppState.recentChannels.get(3)).groups.remove(0);
            }

            //Bookmarks
            FavoriteQueryRequest favoriteQueryRequest = new FavoriteQueryRequest();
            // Favorites are stored per profile, so only the current profile's bookmarks are read.
            favoriteQueryRequest.profileId = AppState.currentProfile.Id;
            BookmarkList bookmarkList = new BookmarkList();
            try {
                AppDatabaseHelper helper = new AppDatabaseHelper(this, 1);
                bookmarkList = helper.getFavorites(favoriteQueryRequest);
                helper.close();
            }catch(Exception e)
            {
                // On a database error the favorites groups pruned above are not rebuilt, and
                // AppState.favoriteChannels keeps its previous list. The screen still loads.
                bookmarkList.status = 2;
                bookmarkList.message = e.toString();
            }

            //Update Favorites Record
            if (bookmarkList.status == 1) {
                // Result 1 means success. An empty list clears AppState.favoriteChannels and adds no
                // favorites group.
                AppState.favoriteChannels = bookmarkList.bookmarks;

                //Add existing favorite
                if (AppState.favoriteChannels.size() > 0) {

                    ArrayList<Channel> channelListTV = new ArrayList<Channel>();
                    ArrayList<Channel> channelListVod = new ArrayList<Channel>();
                    ArrayList<Channel> channelListSeries = new ArrayList<Channel>();
                    ArrayList<Channel> channelListRadios = new ArrayList<Channel>();

                    // Each bookmark becomes a new Channel that copies the stored fields, so
                    // changes to these channels never touch the bookmark records.
                    for (ChannelRecord bookmark : bookmarkList.bookmarks) {

                        Channel channel = new Channel();

                        channel.id = bookmark.itemId;
                        channel.name = bookmark.name;
                        channel.url = bookmark.url;
                        channel.logo = bookmark.logo;
                        channel.epgId = bookmark.epgId;
                        channel.channelId = bookmark.channelId;
                        channel.rating = bookmark.rating;
                        channel.added = bookmark.added;
                        channel.categoryName = bookmark.categoryName;
                        channel.locked = bookmark.locked;
                        channel.containerExtension = bookmark.containerExtension;
                        channel.description = bookmark.description;
                        channel.cast = bookmark.cast;
                        channel.director = bookmark.director;
                        channel.genre = bookmark.genre;
                        channel.releaseDate = bookmark.releaseDate;
                        channel.duration = bookmark.duration;
                        channel.backdrop = bookmark.backdrop;
                        channel.trailer = bookmark.trailer;
                        channel.seriesId = bookmark.seriesId;
                        channel.streamType = bookmark.streamType;

                        channel.favorite = true; // favorite

                        channel.categoryId = bookmark.subGroupId; // category id
                        channel.groupKey = bookmark.subGroupId; // the item's own group, where favourites and locks are stored

                        // Indexes 0 to 3 from CategoryUtil.getIndex pick the TV, VOD, series and radios lists. Any
                        // other value drops the bookmark silently.
                        switch (CategoryUtil.getIndex(bookmark.groupType)) {
                            case 0:

                                channelListTV.add(channel);

                                break;

                            case 1:

                                channelListVod.add(channel);

                                break;

                            case 2:

                                channelListSeries.add(channel);

                                break;

                            case 3:

                                channelListRadios.add(channel);

                                break;
                        }
                    }

                    //Favorite groups
                    if (channelListTV.size() > 0) {

                        // New favorites groups use the same StringLookup ids that the pruning step
                        // matches, so the next call removes them again before rebuilding. For
                        // example, two TV bookmarks give one group of two channels at the front of
                        // section 0.
                        ChannelGroup group = new ChannelGroup();
                        group.id = StringLookup.get(19);
                        group.name = getString(R.string.favorites);
                        group.channels = channelListTV;
                        ((CategoryGroup) AppState.recentChannels.get(0)).groups.add(0, group);
                    }
                    if (channelListVod.size() > 0) {

                        ChannelGroup group = new ChannelGroup();
                        group.id = StringLookup.get(20);
                        group.name = getString(R.string.favorites);
                        group.channels = channelListVod;
                        ((CategoryGroup) AppState.recentChannels.get(1)).groups.add(0, group);
                    }
                    if (channelListSeries.size() > 0) {

                        ChannelGroup group = new ChannelGroup();
                        group.id = StringLookup.get(21);
                        group.name = getString(R.string.favorites);
                        group.channels = channelListSeries;
                        ((CategoryGroup) AppState.recentChannels.get(2)).groups.add(0, group);
                    }
                    if (channelListRadios.size() > 0) {

                        ChannelGroup group = new ChannelGroup();
                        group.id = StringLookup.get(22);
                        group.name = getString(R.string.favorites);
                        group.channels = channelListRadios;
                        ((CategoryGroup) AppState.recentChannels.get(3)).groups.add(0, group);
                    }
                }
            }

            //Groups of the current content type
            ArrayList<ChannelGroup> groups = ((CategoryGroup) AppState.recentChannels.get(CategoryUtil.getIndex(AppState.selectedIndex))).groups;

            //Parental controls
            ChannelListRequest channelListRequest = new ChannelListRequest();
            // Parental-control records are also per profile.
            channelListRequest.profileId = AppState.currentProfile.Id;
            CategoryList categoryList = new CategoryList();
            try {
                AppDatabaseHelper helper = new AppDatabaseHelper(this, 1);
                categoryList = helper.getParentalControls(channelListRequest);
                helper.close();
            }catch(Exception e)
            {
                // On failure AppState.lockedChannels keeps its previous list and no group flag
                // changes.
                categoryList.status = 2;
                categoryList.message = e.toString();
            }

            // Status 1 means the query succeeded. The list then replaces AppState.lockedChannels,
            // which openPlayer and onResult read later for item-level locks.
            if (categoryList.status == 1) {

                AppState.lockedChannels = categoryList.categories;

                for(ParentalControl parentalControl : (ArrayList<ParentalControl>) AppState.lockedChannels) {

                    //Right content type
                    if (parentalControl.groupType == AppState.selectedIndex) {

                        //Find group
                        for (ChannelGroup group : groups) {

                            // Only records with a null itemId describe a whole group; item records
                            // are applied in openPlayer. Groups without a matching record keep
                            // their current locked flag.
                            if (parentalControl.subGroupId.equals(group.id) && parentalControl.itemId == null) {

                                group.locked = parentalControl.isEnabled;
                            }
                        }
                    }
                }
            }

            //Final binding
            GridView subGroupGridView = findViewById(R.id.channel_sub_group_grid);

            // Case-insensitive substring match on the group name; a null or empty filter shows
            // every group. For example, "news" matches "World News". The result is a new list, so
            // the groups stored in recentChannels are never filtered.
            if(filter != null && !filter.equals(""))
            {
                ArrayList<ChannelGroup> filteredList = new ArrayList<ChannelGroup>();

                for(ChannelGroup channelGroup : groups)
                {
                    if(channelGroup.name.toLowerCase().contains(filter.toLowerCase()))
                    {
                        filteredList.add(channelGroup);
                    }
                }

                groups = filteredList;
            }

            // The adapter holds the filtered list, so grid positions and selectedPosition refer to
            // what is currently shown.
            adapter = new SubGroupGridAdapter(this, groups);
            subGroupGridView.setAdapter(adapter);
            subGroupGridView.setOnItemClickListener(new SubGroupClickListener(this));
            subGroupGridView.setOnItemLongClickListener(new SubGroupLongClickListener(this));

            // Focus goes to the grid so D-pad navigation works right away.
            subGroupGridView.requestFocus();

            //Close dialog
            DialogUtils.hideLoading();
        }
        else
        {
            //Loading wheel
            DialogUtils.showLoading(this, getString(R.string.loading), getString(R.string.loading));

            // Without loaded channel data there is nothing to show, so control goes back to
            // GroupActivity.
            Intent myIntent = new Intent(this, GroupActivity.class);

            startActivity(myIntent);

            finish();
        }
    }

    /** Opens selectedItem, as a tap does once a locked group's password is right. */
    public final void openSelectedGroup() {
        // Group ids that start with the StringLookup value 34 skip the fetch and use the channels
        // they already hold. Other groups on Mac profiles fetch their items with a PlaybackState
        // keyed by AppState.subGroupId rather than selectedItem.id, and the task reports back to
        // onResult.
        if(AppState.currentProfile.Type == ProfileType.Mac && !selectedItem.id.startsWith(StringLookup.get(34))) {
            //Loading wheel
            DialogUtils.showLoading(this, getString(R.string.loading), getString(R.string.loading));

            BackgroundTask task = new BackgroundTask();
            task.listener = this;
            PlaybackState playbackState = new PlaybackState();
            playbackState.profile = AppState.currentProfile;
            playbackState.index = AppState.selectedIndex;
            playbackState.title = AppState.subGroupId;
            task.execute(SubGroupActivity.this, playbackState);
        }
        else if(AppState.currentProfile.Type == ProfileType.XtreamCodesApi && !selectedItem.id.startsWith(StringLookup.get(34))) {

            //Loading wheel
            DialogUtils.showLoading(this, getString(R.string.loading), getString(R.string.loading));

            BackgroundTask task = new BackgroundTask();
            task.listener = this;
            ProfileSearchState profileSearchState = new ProfileSearchState();
            profileSearchState.profile = AppState.currentProfile;
            profileSearchState.index = AppState.selectedIndex;
            profileSearchState.name = AppState.subGroupId;
            task.execute(SubGroupActivity.this, profileSearchState);
        }
        else
        {
            // Every other profile type, such as the M3U ones, plays the channels already held by
            // selectedItem.
            openPlayer();
        }
    }

    /**
     * Requires selectedItem to be set. AppState.locked mirrors the group's own lock for the
     * next screen.
     */
    public final void openPlayer()
    {
        //Loading wheel
        DialogUtils.showLoading(this, getString(R.string.loading), getString(R.string.loading));

        if(selectedItem.locked)
        {
            AppState.locked = true;
        }
        else
        {
            AppState.locked = false;
        }

        //Update video screen
        for(ParentalControl parentalControl : (ArrayList<ParentalControl>) AppState.lockedChannels)
        {
            //Right content type
            if(parentalControl.groupType == AppState.selectedIndex && parentalControl.subGroupId.equals(AppState.subGroupId) && parentalControl.itemId != null)
            {
                //Find channel
                for(Channel channel : selectedItem.channels)
                {
                    if (channel.id == parentalControl.itemId)
                    {
                        channel.locked = parentalControl.isEnabled;
                    }
                }
            }
        }

        // PlayerFragment receives the same list object, not a copy, so later changes to its
        // entries are visible to the player.
        PlayerFragment.channels = selectedItem.channels;

        // M3U profiles, and TV or radio content on any profile, go straight to the video player
        // and leave this screen on the stack. VOD and series on other profiles open ItemActivity
        // and finish this screen.
        if(AppState.currentProfile.Type == ProfileType.M3uFile || AppState.currentProfile.Type == ProfileType.M3uUrl || AppState.selectedIndex == 1 || AppState.selectedIndex == 4)
        {
            Intent myIntent = new Intent(SubGroupActivity.this, VideoPlayerActivity.class);

            startActivity(myIntent);
        }
        else
        {
            Intent myIntent = new Intent(SubGroupActivity.this, ItemActivity.class);

            startActivity(myIntent);

            finish();
        }
    }

    @Override
    public final void onDismissed() {

        //do nothing

    }

    /**
     * Three dialogs share this callback and are told apart by actionType: search, unlocking a
     * group, and opening a locked group.
     */
    @Override
    public final void onPasswordResult(String text, ActionType actionType) {

        if (actionType == ActionType.Search) {

            // Saved so that a reload after a lock toggle keeps the same filter.
            searchQuery = text;

            loadChannels(text);
        }
        else if (actionType == ActionType.CheckAccessPassRemoveParentalControl) { //Unlock group

            //Check pin code
            if (text.equals(AppState.parentalPassword)){
                // Only starts the request; the grid changes when the ToggleItem result reports
                // success.
                updateLockState(selectedItem, false);

                childLocked = false;
            }
            else {
                //Dialog
                DialogUtils.showMessage(SubGroupActivity.this, getString(R.string.warning), getString(R.string.wrong_password), null);
            }
        }
        else if (actionType == ActionType.CheckAccessPass) { //Open locked item

            //Check pin code
            if (text.equals(AppState.parentalPassword)){

                // A correct password opens the group by the same path an unlocked group takes.
                openSelectedGroup();
            }
            else {
                //Dialog
                DialogUtils.showMessage(SubGroupActivity.this, getString(R.string.warning), getString(R.string.wrong_password), null);
            }
        }
    }

    @Override
    public final void onDialogDismissed(ActionType actionType){


    }

    /**
     * All background results arrive here and are told apart only by their runtime type; a type not
     * listed below is ignored.
     */
    @Override
    public final void onResult(final Object result) {

        if (result instanceof GridList) { //Play request

            //Parse response
            final GridList response = (GridList)result;

            int messageId;

            if (response.status == 1)
            {
                // The fetched items replace the group's channels before favorites and locks are
                // marked on them.
                selectedItem.channels = response.groups;

                //View parameters
                PlayerFragment.loadedPages = response.spanSize;
                PlayerFragment.totalPages = response.spanCount;
                ItemActivity.currentPage = response.spanSize;
                ItemActivity.totalPages = response.spanCount;

                //Update favorites
                for(ChannelRecord favoriteRecord : (ArrayList<ChannelRecord>) AppState.favoriteChannels)
                {
                    //Right content type
                    if(favoriteRecord.groupType == AppState.selectedIndex && favoriteRecord.subGroupId.equals(AppState.subGroupId))
                    {
                        //Favorite
                        long favoriteId = favoriteRecord.itemId;

                        //Find channel
                        for (Channel channel : selectedItem.channels) {

                            if ( channel.id == favoriteId ) {

                                channel.favorite = true;
                            }
                        }
                    }
                }

                //Parental controls
                for(ParentalControl parentalControl : (ArrayList<ParentalControl>) AppState.lockedChannels)
                {
                    //Right content type
                    if(parentalControl.groupType == AppState.selectedIndex && parentalControl.subGroupId.equals(AppState.subGroupId) && parentalControl.itemId != null)
                    {
                        //Find channel
                        for(Channel channel : selectedItem.channels)
                        {
                            if (channel.id == parentalControl.itemId)
                            {
                                channel.locked = parentalControl.isEnabled;
                            }
                        }
                    }
                }

                //Play Content
                openPlayer();
            }
            else if (response.status == 14) {
                // Status 14 shows the format-error message without the server text.
                messageId = R.string.response_format_error;

                //Dialog
                DialogUtils.showMessage(SubGroupActivity.this, getString(R.string.warning), getString(messageId), null);
            }
            else {
                // Any other status shows the generic error together with response.message.
                messageId = R.string.unknown_error;

                //Dialog
                DialogUtils.showMessage(SubGroupActivity.this, getString(R.string.warning), getString(messageId), response.message);
            }
        }
        else if (result instanceof ToggleItem) { //Change parental control

            final ToggleItem response = (ToggleItem)result;

            // Writes the new flag onto the shown item, then reloads with the saved query so the
            // filter survives the refresh.
            if(response.status == 1)
            {
                //Local update
                adapter.itemList.get(selectedPosition).locked = childLocked;

                //Update screen
                loadChannels(searchQuery);
            }
            else {
                //Dialog
                DialogUtils.showMessage(SubGroupActivity.this, getString(R.string.warning), getString(R.string.unknown_error), response.message);
            }
        }
        else if (result instanceof ItemListResponse) { //Auto-play event

            //Auto-play
            if(AppState.loadLastChannel && !AppState.autoPlay) {

                // Auto-play needs the last item to belong to the current profile and content type
                // and to have a sub-group. It then clicks the matching grid item; for example, a
                // match at position 3 calls performItemClick with position and id both 3.
                LastItemPlayed lastItem = AppState.lastItemPlayed;

                if (lastItem.profileId == AppState.currentProfile.Id && lastItem.groupType == AppState.selectedIndex && lastItem.subGroupId != null) {

                    for(int i = 0; i<adapter.getCount();i++){

                        if (adapter.itemList.get(i).id.equals(AppState.lastItemPlayed.subGroupId)) {

                            GridView itemGridView = ((GridView) findViewById(R.id.channel_sub_group_grid));

                            // Going through performItemClick runs the grid's item click listener,
                            // just as a user tap would.
                            itemGridView.performItemClick(itemGridView, i, i);

                            // Both returns leave autoPlay false, so the check runs again on the
                            // next resume.
                            return;
                        }
                    }

                    return;
                }
            }

            // In every other case autoPlay becomes true, so later ItemListResponse results skip
            // auto-play.
            AppState.autoPlay = true;
        }
    }

    /**
     * Starts a background request that stores the group's lock as enabled or disabled for the
     * current profile and content type. Its ToggleItem result goes to onResult.
     */
    public final void updateLockState(ChannelGroup item, boolean locked)
    {
        //Loading wheel
        DialogUtils.showLoading(this, getString(R.string.loading), getString(R.string.loading));

        //Update parental control
        BackgroundTask task = new BackgroundTask();
        task.listener = SubGroupActivity.this;

        ProfileRecordState state = new ProfileRecordState();
        state.profile = AppState.currentProfile;
        state.index = AppState.selectedIndex;
        // The group id is the key that loadChannels later matches against subGroupId.
        state.title = item.id;
        // A null channel marks a group-level record, which loadChannels reads back as the
        // group's lock.
        state.channel = null;
        state.enabled = locked;
        task.execute(SubGroupActivity.this, state);
    }

    /**
     * Confirming a dialog opens SettingsActivity without finishing this screen.
     */
    @Override
    public final void onConfirm(ActionType actionType) {

        //Loading wheel
        DialogUtils.showLoading(this, getString(R.string.loading), getString(R.string.loading));

        Intent myIntent = new Intent(this, SettingsActivity.class);

        startActivity(myIntent);
    }

    /*Button Selection*/
    @Override
    public final void onButtonClick(ActionType actionType) {

        // Search reopens the dialog prefilled with the current query.
        if (actionType == ActionType.Back){

            //Loading wheel
            DialogUtils.showLoading(this, getString(R.string.loading), getString(R.string.loading));

            // Same return path as the hardware Back key in onKeyDown, including the auto-play
            // suppression.
            AppState.autoPlay = true;

            Intent myIntent = new Intent(this, GroupActivity.class);

            startActivity(myIntent);

            finish();
        }
        else if (actionType == ActionType.Search){

            //Open Search Dialog
            DialogUtils.showInput(SubGroupActivity.this, getString(R.string.search), getString(R.string.goup_name),
                    false, SubGroupActivity.this, searchQuery, ActionType.Search, 50);
        }
    }
}
