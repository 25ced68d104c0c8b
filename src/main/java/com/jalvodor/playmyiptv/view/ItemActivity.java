/*
 * Displays the channels of one group and reacts to the results of background requests. onCreate
 * sets up the crash handler, the ad banner and a navigation bar whose icon and title follow
 * AppState.selectedIndex. onResume rebuilds the screen on every visit: it picks the group's
 * channels, wires search filtering and the click handlers, adds paging on scroll for Mac profiles,
 * and then sends an ItemListRequest. Every request runs through a BackgroundTask with this
 * activity as its listener, and onResult handles the answer by its runtime type. The static items
 * list and the paging counters are shared by these callbacks and outlive a single activity
 * instance.
 */
package com.jalvodor.playmyiptv.view;

import app.playback.PlayerFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.jalvodor.playmyiptv.R;
import com.jalvodor.playmyiptv.business.models.Profile;
import com.jalvodor.playmyiptv.business.models.enums.ProfileType;
import com.safedk.android.utils.Logger;

import app.adapters.ChannelListAdapter;
import app.core.Analytics;
import app.core.BackgroundTask;
import app.core.BannerAdHelper;
import app.core.CategoryUtil;
import app.core.CrashReporter;
import app.core.DialogUtils;
import app.fragments.NavigationBarFragment;
import app.listeners.ItemListClickListener;
import app.listeners.ItemLongClickListener;
import app.listeners.ItemPlayMenuListener;
import app.model.ChannelListState;
import app.model.ItemListRequest;
import app.model.PlaybackState;
import app.model.ProfileEntryState;
import app.model.ProfileRecordState;
import app.models.DrawableList;
import app.models.FavoriteAddResponse;
import app.models.FooterItem;
import app.models.GridList;
import responses.ItemListResponse;
import app.models.LinkList;
import app.models.ToggleItem;
import app.models.ContentItem;
import app.models.ResponseListener;
import app.state.AppState;
import strings.StringLookup;
import app.ui.helpers.ToolbarClickListener;
import app.ui.helpers.InfoClickListener;

import callbacks.ActionCallback;
import callbacks.ButtonListener;
import callbacks.ClickListener;

import entities.LastItemPlayed;
import entities.CategoryGroup;
import entities.Channel;
import entities.ChannelGroup;
import entities.Episode;

import actions.ActionType;
import actions.BarAction;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Shows the items of the group whose name equals AppState.subGroupId inside the category chosen by
 * AppState.selectedIndex, with search, a preview slideshow, favorites, parental locks and, for Mac
 * profiles, paging on scroll.
 */
public class ItemActivity extends AppCompatActivity
        implements ButtonListener, ResponseListener, ActionCallback, ClickListener {
    /**
     * Built anew over items in each onResume; result branches that change items call replaceItems
     * so the rows are redrawn.
     */
    public ChannelListAdapter adapter;
    /**
     * Episode menu built in the LinkList branch; onResume dismisses it so a menu from an earlier
     * visit does not stay open.
     */
    public PopupMenu popupMenu;
    /**
     * Drives the preview slideshow; null until a DrawableList with several images arrives.
     * onResume, the next DrawableList and onDestroy remove its callbacks.
     */
    public Handler handler;
    /**
     * Lock value that the ToggleItem branch copies into the row at pendingIndex when the change
     * succeeds.
     */
    public boolean pendingLocked;
    public MaxAdView adView;
    /**
     * True while the search text is not blank; it stops the scroll listener from requesting pages
     * over a filtered list.
     */
    public boolean searching;
    /**
     * Row whose lock is changing; setItemLock sets it and the ToggleItem branch reads it.
     */
    public int pendingIndex;
    /**
     * Row passed with pendingItem to setItemLock once the parental password matches.
     */
    public int lockedIndex;
    /**
     * Row of the last favorite add or removal; the FavoriteAddResponse and FooterItem branches
     * update that row and, when it equals selectedIndex, the favorites button icon.
     */
    public int selectedPosition;
    public Channel pendingItem;
    public View anchorView;
    /**
     * Set back to -1 in each onResume. The ItemListResponse branch sets it to the restored row,
     * and the LinkList branch reads items.get(selectedIndex), so it must hold a valid row there.
     */
    public static int selectedIndex = -1;
    /**
     * Current slideshow frame; it starts at -1 so the first run shows image 0.
     */
    public static int previewIndex;
    /**
     * Keeps at most one page request in flight: set when a page is requested, cleared in onResume
     * and when a GridList arrives.
     */
    public static boolean loadingMore;
    /**
     * Holds the same list object as the matching group in AppState.recentChannels, so pages
     * appended in the GridList branch also grow that group's list.
     */
    public static ArrayList<Channel> items;
    /**
     * Paging continues while currentPage is below totalPages; the GridList branch sets currentPage
     * from the response's spanSize.
     */
    public static int currentPage;
    public static int totalPages;

    /**
     * Logs the call, then returns without doing anything for a null intent; otherwise the intent
     * is started on the given context.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item);

        // Replaces the default uncaught exception handler for every thread of the process, not
        // only for this screen.
        Thread.setDefaultUncaughtExceptionHandler
                (new CrashReporter(this));

        // The banner is kept in adView so onResume and onPause can start and stop its refresh.
        adView = BannerAdHelper.createBannerAd(this,
                (LinearLayout) findViewById(R.id.pub_linear_layout));

        Analytics.logContentViewed(StringLookup.get(26));
        // This loading dialog stays up until onResume runs; onResume shows its own, which a later
        // result closes.
        DialogUtils.showLoading(this, getString(R.string.loading),
                getString(R.string.loading));
        DialogUtils.setupWindow(this);
        ArrayList<BarAction> barActionList = new ArrayList<>();
        barActionList.add(BarAction.Back);
        barActionList.add(BarAction.Exit);
        int titleResId;
        int iconResId;
        // Title and icon follow the category: 1 TV, 2 VOD, 3 series, 4 radios. Any other value,
        // for example 0 or 5, falls to favorites.
        if (AppState.selectedIndex == 1) {
            iconResId = R.drawable.ic_tv_list;
            titleResId = R.string.tv;
        } else if (AppState.selectedIndex == 2) {
            iconResId = R.drawable.ic_vod_list;
            titleResId = R.string.vod;
        } else if (AppState.selectedIndex == 3) {
            iconResId = R.drawable.ic_series_list;
            titleResId = R.string.series;
        } else if (AppState.selectedIndex == 4) {
            iconResId = R.drawable.ic_radios_list;
            titleResId = R.string.radios;
        } else {
            iconResId = R.drawable.ic_favorite;
            titleResId = R.string.favorites;
        }
        // The bar gets Back and Exit with this activity as its listener; Back arrives in
        // onButtonClick.
        NavigationBarFragment navigationBarFragment = NavigationBarFragment.newInstance(iconResId,
                titleResId, barActionList, this, true);
        getSupportFragmentManager().beginTransaction().add(R.id.navigationBarFragmentContainerView, navigationBarFragment)
                .commit();
    }

    @Override
    public final void onResume() {
        super.onResume();
        MaxAdView maxAdView = adView;
        if (maxAdView != null) {
            maxAdView.startAutoRefresh();
        }
        // Closed by the ItemListResponse branch, or left up while a restored item is clicked and
        // starts playback.
        DialogUtils.showLoading(this, getString(R.string.loading),
                getString(R.string.loading));
        // Clears any earlier selection and page lock before the list is rebuilt.
        selectedIndex = -1;
        loadingMore = false;
        PopupMenu menu = popupMenu;
        if (menu != null) {
            menu.dismiss();
        }
        // Stops a slideshow left from an earlier visit before the preview is reset to the app
        // icon.
        Handler previewHandler = handler;
        if (previewHandler != null) {
            previewHandler.removeCallbacksAndMessages(null);
        }
        ((ShapeableImageView) findViewById(R.id.imgPreview)).setImageDrawable(getDrawable(R.mipmap.icon));
        ((MaterialTextView) findViewById(R.id.lblInfo)).setText(getText(R.string.no_info));
        findViewById(R.id.epg_scroll_view).setOnClickListener(new androidx.navigation.b_2(this, 4));
        findViewById(R.id.lblInfo).setOnClickListener(new InfoClickListener(this, 2));
        findViewById(R.id.btnTrailer).setVisibility(View.GONE);
        MaterialButton favoritesButton = (MaterialButton) findViewById(R.id.btnFavorites);
        favoritesButton.setVisibility(View.GONE);
        favoritesButton.setOnClickListener(new ToolbarClickListener(this, 6));
        // CategoryUtil.getIndex maps the category to its entry in recentChannels. The loop does
        // not stop at a match, so the last group whose id equals subGroupId wins; with no match,
        // items keeps its earlier value.
        for (ChannelGroup group : ((CategoryGroup) AppState.recentChannels
                .get(CategoryUtil.getIndex(AppState.selectedIndex))).groups) {
            if (group.id.equals(AppState.subGroupId)) {
                items = group.channels;
            }
        }
        ChannelListAdapter.playingChannelLabel = "";
        // The adapter wraps items itself, so later changes to items reach it through replaceItems.
        adapter = new ChannelListAdapter(this, items, false);
        TextInputEditText searchText = (TextInputEditText) findViewById(R.id.txtSearchItem);
        searchText.setText("");
        searchText.requestFocus();
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public final void afterTextChanged(Editable editable) {
                // Filters against the full items list on each change, so deleting characters
                // widens the results again.
                ItemActivity.this.adapter.filterItems(editable.toString(), ItemActivity.items);
                // Text made only of spaces counts as not searching, which lets paging run again.
                if (!editable.toString().trim().equals("")) {
                    ItemActivity.this.searching = true;
                } else {
                    ItemActivity.this.searching = false;
                }
                // Restore the immersive fullscreen flags
                ItemActivity.this.getWindow().getDecorView().setSystemUiVisibility(5894);
            }

            @Override
            public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

            @Override
            public final void onTextChanged(CharSequence sequence, int start, int before, int count) {}
        });
        ListView listView = (ListView) findViewById(R.id.item_list);
        listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
        listView.setAdapter(adapter);
        Profile profile = AppState.currentProfile;
        // Only Mac profiles page their lists; other profiles get no scroll listener and show the
        // list as loaded.
        if (profile != null && profile.Type == ProfileType.Mac) {
            // Loads the next page when the end of the list is reached
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                        int totalItemCount) {
                    ItemActivity activity = ItemActivity.this;
                    // A page is requested only when no search is active, no page is in flight,
                    // more pages remain and the last row is visible. For example, a first visible
                    // row of 40 with 10 rows visible and 50 rows in total gives 40 + 10 == 50, so
                    // the request is sent.
                    if (!activity.searching && !ItemActivity.loadingMore
                            && ItemActivity.currentPage < ItemActivity.totalPages
                            && firstVisibleItem + visibleItemCount == totalItemCount) {
                        ItemActivity.loadingMore = true;
                        DialogUtils.showLoading(activity, activity.getString(R.string.loading),
                                ItemActivity.this.getString(R.string.loading));
                        BackgroundTask task = new BackgroundTask();
                        task.listener = ItemActivity.this;
                        PlaybackState pageRequest = new PlaybackState();
                        pageRequest.profile = AppState.currentProfile;
                        pageRequest.index = AppState.selectedIndex;
                        pageRequest.title = AppState.subGroupId;
                        pageRequest.enabled = true;
                        // Asks for the page after currentPage and passes the id of the last loaded
                        // item; with currentPage 1, page 2 is requested, and the GridList branch
                        // appends the answer.
                        pageRequest.quality = ItemActivity.currentPage + 1;
                        ArrayList<Channel> loadedItems = ItemActivity.items;
                        pageRequest.position = loadedItems.get(loadedItems.size() - 1).id;
                        task.execute(ItemActivity.this, pageRequest);
                    }
                }

                @Override
                public final void onScrollStateChanged(AbsListView view, int scrollState) {}
            });
        }
        // The click listener also receives the favorites button, whose icon the favorite branches
        // in onResult change.
        listView.setOnItemClickListener(new ItemListClickListener(this, listView, favoritesButton));
        listView.setOnItemLongClickListener(new ItemLongClickListener(this, listView));
        // The keyboard stays closed even though the search field
        // takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        BackgroundTask task = new BackgroundTask();
        task.listener = this;
        // The answer arrives as an ItemListResponse in onResult, which may restore the last
        // played item.
        task.execute(this, new ItemListRequest());
    }

    @Override
    public final void onPause() {
        // Pairs with onResume: the banner refreshes only while the screen is in front.
        super.onPause();
        MaxAdView maxAdView = adView;
        if (maxAdView != null) {
            maxAdView.stopAutoRefresh();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The slideshow reposts itself, so its callbacks are removed with the screen.
        Handler previewHandler = handler;
        if (previewHandler != null) {
            previewHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * In the LinkList and GridList branches, status 1 is success, 14 shows a response format error
     * and any other value an unknown error with the response's message.
     */
    @Override
    public final void onResult(Object response) {
        if (response instanceof DrawableList) {
            DrawableList drawableList = (DrawableList) response;
            DialogUtils.hideLoading();
            if (drawableList.status == 1) {
                // An empty list gets the app icon, so the preview never stays blank.
                if (drawableList.drawables.size() == 0) {
                    drawableList.drawables.add(getResources().getDrawable(R.mipmap.icon));
                }
                ShapeableImageView preview = (ShapeableImageView) findViewById(R.id.imgPreview);
                // Cancels the running slideshow before the new images replace it.
                Handler previewHandler = this.handler;
                if (previewHandler != null) {
                    previewHandler.removeCallbacksAndMessages(null);
                }
                // One image is shown as is. Several start a slideshow that runs at once and then
                // every 3000 ms; with 3 images the frames go 0, 1, 2, 0.
                if (drawableList.drawables.size() == 1) {
                    preview.setImageDrawable(drawableList.drawables.get(0));
                } else {
                    // Cycles through the preview images every 3 seconds
                    Handler slideHandler = this.handler = new Handler();
                    previewIndex = -1;
                    slideHandler.postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            if (++ItemActivity.previewIndex >= drawableList.drawables.size()) {
                                ItemActivity.previewIndex = 0;
                            }
                            preview.setImageDrawable(drawableList.drawables.get(ItemActivity.previewIndex));
                            // Reposts through this.handler, the field that onResume, the next
                            // DrawableList and onDestroy use to cancel it.
                            ItemActivity.this.handler.postDelayed(this, 3000L);
                        }
                    }, 0L);
                }
            } else {
                drawableList.drawables.add(getResources().getDrawable(R.mipmap.icon));
            }
        } else if (response instanceof LinkList) {
            LinkList linkList = (LinkList) response;
            int status = linkList.status;
            if (status == 1) {
                // Marks the row at selectedIndex as the channel about to play.
                PlayerFragment.pendingChannel = items.get(selectedIndex);
                ArrayList<Episode> links = linkList.links;
                // When no remembered episode name matches, the episode menu is shown as usual.
                restore:
                if (AppState.loadLastChannel && !AppState.autoPlay && AppState.lastItemPlayed.subItemId != null) {
                    // Resume the last played episode directly
                    Iterator<Episode> iterator = links.iterator();
                    Episode episode;
                    // Walks the episodes until one's name equals the remembered subItemId; running
                    // out breaks out of the labelled block to the menu.
                    do {
                        if (!iterator.hasNext()) {
                            break restore;
                        }
                        episode = iterator.next();
                    } while (!episode.toString().equals(AppState.lastItemPlayed.subItemId));
                    DialogUtils.showLoading(this, getString(R.string.loading),
                            getString(R.string.loading));
                    // Builds a one-entry play list for the player: id 1, the episode's name and
                    // url, its id as epgId, and the lock copied from the parent row. The return
                    // skips the menu and leaves the loading dialog up.
                    Channel channel = new Channel();
                    channel.id = 1L;
                    channel.name = episode.toString();
                    channel.url = episode.url;
                    channel.epgId = String.valueOf(episode.id);
                    channel.locked = items.get(selectedIndex).locked;
                    (PlayerFragment.channels = new ArrayList<>()).add(channel);
                    startActivitySafely(this, new Intent(this, VideoPlayerActivity.class));
                    return;
                }
                // Each episode's name becomes a menu title, and menu_popup entries are added after
                // them; the listener gets links so it can map a choice back to its episode.
                ContextThemeWrapper wrapper = new ContextThemeWrapper(this, R.style.Theme_PlayMyIPTV_PopupWindow);
                this.popupMenu = new PopupMenu(wrapper, this.anchorView);
                for (Episode link : links) {
                    this.popupMenu.getMenu().add(link.toString());
                }
                this.popupMenu.getMenuInflater().inflate(R.menu.menu_popup, this.popupMenu.getMenu());
                this.popupMenu.show();
                this.popupMenu.setOnMenuItemClickListener(new ItemPlayMenuListener(this, links));
                DialogUtils.hideLoading();
            } else if (status == 14) {
                DialogUtils.showMessage(this, getString(R.string.warning),
                        getString(R.string.response_format_error), null);
            } else {
                DialogUtils.showMessage(this, getString(R.string.warning),
                        getString(R.string.unknown_error), linkList.message);
            }
        } else if (response instanceof GridList) {
            GridList gridList = (GridList) response;
            // Cleared whatever the status, so a failed page can be asked for again by scrolling.
            loadingMore = false;
            int status = gridList.status;
            if (status == 1) {
                // Pages are appended to items, which is also the group's list in AppState.
                items.addAll(gridList.groups);
                ItemActivity.currentPage = gridList.spanSize;
                this.adapter.replaceItems(items);
                DialogUtils.hideLoading();
            } else if (status == 14) {
                DialogUtils.showMessage(this, getString(R.string.warning),
                        getString(R.string.response_format_error), null);
            } else {
                DialogUtils.showMessage(this, getString(R.string.warning),
                        getString(R.string.unknown_error), gridList.message);
            }
        } else if (response instanceof FavoriteAddResponse) {
            // On success the row becomes a favorite, and the button shows the delete icon when the
            // row is the selected one; replaceItems with the adapter's own items redraws the row.
            ContentItem result = (FavoriteAddResponse) response;
            if (result.status == 1) {
                if (selectedPosition == selectedIndex) {
                    ((MaterialButton) findViewById(R.id.btnFavorites))
                            .setIcon(AppCompatResources.getDrawable(this, R.drawable.ic_delete));
                }
                items.get(selectedPosition).favorite = true;
                ChannelListAdapter listAdapter = this.adapter;
                listAdapter.replaceItems(listAdapter.getItems());
                DialogUtils.hideLoading();
            } else {
                DialogUtils.showMessage(this, getString(R.string.warning),
                        getString(R.string.unknown_error), result.message);
            }
        } else if (response instanceof FooterItem) {
            // Mirrors the FavoriteAddResponse branch: the row stops being a favorite and the
            // button goes back to the add icon.
            ContentItem result = (FooterItem) response;
            if (result.status == 1) {
                if (selectedPosition == selectedIndex) {
                    ((MaterialButton) findViewById(R.id.btnFavorites))
                            .setIcon(AppCompatResources.getDrawable(this, R.drawable.ic_add));
                }
                items.get(selectedPosition).favorite = false;
                ChannelListAdapter listAdapter = this.adapter;
                listAdapter.replaceItems(listAdapter.getItems());
                DialogUtils.hideLoading();
            } else {
                DialogUtils.showMessage(this, getString(R.string.warning),
                        getString(R.string.unknown_error), result.message);
            }
        } else if (response instanceof ToggleItem) {
            ContentItem result = (ToggleItem) response;
            if (result.status == 1) {
                // pendingIndex and pendingLocked are read when the response arrives, not when
                // the request is sent.
                items.get(this.pendingIndex).locked = pendingLocked;
                ChannelListAdapter listAdapter = this.adapter;
                listAdapter.replaceItems(listAdapter.getItems());
                DialogUtils.hideLoading();
            } else {
                DialogUtils.showMessage(this, getString(R.string.warning),
                        getString(R.string.unknown_error), result.message);
            }
        } else if (response instanceof ItemListResponse) {
            // The last played item is restored only when loadLastChannel is set and autoPlay is
            // not. It also needs the same profile, category and group, no pending channel and a
            // positive item id.
            if (AppState.loadLastChannel && !AppState.autoPlay) {
                // Reselect the last played item of this group
                LastItemPlayed lastPlayed = AppState.lastItemPlayed;
                if (lastPlayed.profileId == AppState.currentProfile.Id
                        && lastPlayed.groupType == AppState.selectedIndex
                        && lastPlayed.subGroupId.equals(AppState.subGroupId)
                        && PlayerFragment.pendingChannel == null
                        && AppState.lastItemPlayed.itemId > 0L) {
                    // The matching row is clicked through performItemClick, so
                    // ItemListClickListener handles it as a user tap. The return leaves autoPlay
                    // false and the loading dialog up.
                    for (int i = 0; i < this.adapter.getCount(); i++) {
                        if (this.adapter.items.get(i).id == AppState.lastItemPlayed.itemId) {
                            ListView listView = (ListView) findViewById(R.id.item_list);
                            selectedIndex = i;
                            listView.performItemClick(listView, i, i);
                            return;
                        }
                    }
                    // An item no longer listed falls through: autoPlay is set and the list is
                    // left to the user.
                }
            }
            // Set so that later visits to this screen do not restore the last item again.
            AppState.autoPlay = true;
            DialogUtils.hideLoading();
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Runs a delayed task 500 ms after each time the window gains focus.
            new Handler().postDelayed(new androidx.activity.d_2(this, 11), 500L);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys other than Back keep the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }

        DialogUtils.showLoading(this, getString(R.string.loading),
                getString(R.string.loading));

        // Back returns to SubGroupActivity and finishes this screen; autoPlay is set so the item
        // is not restored again, and false is returned.
        AppState.autoPlay = true;
        startActivitySafely(this, new Intent(this, SubGroupActivity.class));
        finish();
        return false;
    }

    /**
     * Shows the loading dialog, remembers the row in selectedPosition and sends the add with the
     * full recentChannels; the FavoriteAddResponse branch reads selectedPosition.
     */
    public final void addFavorite(int position) {
        DialogUtils.showLoading(this, getString(R.string.loading),
                getString(R.string.loading));

        this.selectedPosition = position;
        BackgroundTask task = new BackgroundTask();
        task.listener = this;

        ChannelListState listState = new ChannelListState();
        listState.profile = AppState.currentProfile;
        listState.index = AppState.selectedIndex;
        listState.channels = AppState.recentChannels;
        // The row's own groupKey is preferred; when it is null, subGroupId is used instead.
        listState.title = items.get(position).groupKey != null ?
                items.get(position).groupKey : AppState.subGroupId;
        listState.group = items.get(position);

        task.execute(this, listState);
    }

    /**
     * Sends the favorite removal for one row; selectedPosition remembers the row for the response.
     */
    public final void removeFavorite(int position) {
        DialogUtils.showLoading(this, getString(R.string.loading),
                getString(R.string.loading));

        this.selectedPosition = position;
        BackgroundTask task = new BackgroundTask();
        task.listener = this;

        ProfileEntryState entryState = new ProfileEntryState();
        entryState.profile = AppState.currentProfile;
        entryState.index = AppState.selectedIndex;
        entryState.title = items.get(position).groupKey != null ?
                items.get(position).groupKey : AppState.subGroupId;
        entryState.channel = items.get(position);

        task.execute(this, entryState);
    }

    @Override
    public final void onButtonClick(ActionType action) {
        // Only Back is handled here; the bar's Exit action does nothing in this method.
        if (action == ActionType.Back) {
            DialogUtils.showLoading(this, getString(R.string.loading),
                    getString(R.string.loading));

            AppState.autoPlay = true;
            startActivitySafely(this, new Intent(this, SubGroupActivity.class));
            finish();
        }
    }

    @Override
    public final void onDialogDismissed(ActionType action) {
    }

    @Override
    public final void onDismissed() {
    }

    @Override
    public final void onConfirm(ActionType action) {
        DialogUtils.showLoading(this, getString(R.string.loading),
                getString(R.string.loading));

        // Settings opens without finishing this screen, so returning runs onResume and reloads the
        // list.
        startActivitySafely(this, new Intent(this, SettingsActivity.class));
    }

    @Override
    public final void onPasswordResult(String pass, ActionType action) {
        // Only the parental-control removal action is handled; other actions are ignored.
        if (action == ActionType.CheckAccessPassRemoveParentalControl) {
            // The typed password is compared with AppState.parentalPassword; a match removes the
            // lock through setItemLock with false.
            if (pass.equals(AppState.parentalPassword)) {
                setItemLock(pendingItem, lockedIndex, false);
                // Cleared after setItemLock; the ToggleItem branch copies it into the
                // item's locked flag.
                this.pendingLocked = false;
            } else {
                // A wrong password leaves the lock and pendingLocked unchanged.
                DialogUtils.showMessage(this, getString(R.string.warning),
                        getString(R.string.wrong_password), null);
            }
        }
    }

    // Sends the parental lock change for the item
    public final void setItemLock(Channel item, int position, boolean locked) {
        DialogUtils.showLoading(this, getString(R.string.loading),
                getString(R.string.loading));

        // pendingIndex is recorded before sending, since the ToggleItem branch needs the row.
        this.pendingIndex = position;

        BackgroundTask task = new BackgroundTask();
        task.listener = this;

        ProfileRecordState pinRequest = new ProfileRecordState();
        pinRequest.profile = AppState.currentProfile;
        pinRequest.index = AppState.selectedIndex;
        // Unlike the favorite requests, the title is always subGroupId, never the row's groupKey.
        pinRequest.title = AppState.subGroupId;
        pinRequest.channel = item;
        // enabled carries the lock state being requested.
        pinRequest.enabled = locked;

        task.execute(this, pinRequest);
    }
}
