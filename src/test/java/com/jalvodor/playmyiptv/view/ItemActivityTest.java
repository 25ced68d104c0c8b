/*
 * Robolectric tests for the item list screen, driven through the static state that AppState and
 * ItemActivity share. Each test first calls items() to fill that state, then start() builds the
 * activity and lets queued work run. tap and press then drive the list, and the BrowseFixture
 * menu, dialog and answer helpers act on the popups and dialogs that follow. rows() reads the
 * database directly to confirm that favourites and locks were stored. tearDown's reset runs after
 * every test because ItemActivity.items, previewIndex, loadingMore and the page counters are
 * static and would leak into the next test.
 */
package com.jalvodor.playmyiptv.view;

import static com.jalvodor.playmyiptv.TestSupport.idleUntil;
import static com.jalvodor.playmyiptv.TestSupport.answer;
import static com.jalvodor.playmyiptv.view.BrowseFixture.*;
import static com.jalvodor.playmyiptv.view.SubGroupActivityTest.next;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvodor.playmyiptv.R;
import com.jalvodor.playmyiptv.business.models.Profile;
import com.jalvodor.playmyiptv.business.models.enums.ProfileType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import android.os.Looper;
import app.model.FavoriteQueryRequest;
import app.model.ChannelListRequest;
import app.model.PlaybackState;
import app.model.ProfileSearchState;
import app.models.GridList;
import app.playback.PlayerFragment;
import app.state.AppState;
import database.AppDatabaseHelper;
import entities.ChannelGroup;
import strings.StringLookup;

@RunWith(RobolectricTestRunner.class)
public class ItemActivityTest {

    @After
    public void tearDown() throws Exception {
        reset();
    }

    /** Loads the profile and the group's items as SubGroupActivity does before it opens this screen. */
    static Profile items(ProfileType type, int tab, String group) throws Exception {
        Profile p = load(type, 7);
        Object request;
        // MAC profiles are asked through a PlaybackState page request; every other type is asked
        // through a ProfileSearchState carrying the tab and the group name.
        if (type == ProfileType.Mac) {
            PlaybackState page = new PlaybackState();
            page.profile = p;
            page.index = tab;
            page.title = group;
            page.enabled = true;
            page.quality = 1;
            request = page;
        } else {
            ProfileSearchState search = new ProfileSearchState();
            search.profile = p;
            search.index = tab;
            search.name = group;
            request = search;
        }
        GridList result = (GridList) dispatch(request);
        // Tabs are 1-based and recentChannels is 0-based, so tab 2 uses index 1. If no group id
        // matches, no channels are attached.
        for (ChannelGroup g : AppState.recentChannels.get(tab - 1).groups) if (g.id.equals(group)) g.channels = result.groups;
        // The GridList's spanSize and spanCount carry the current and total page. The MAC group
        // "23" gives 1 and 2, as the paging test asserts.
        ItemActivity.currentPage = result.spanSize;
        ItemActivity.totalPages = result.spanCount;
        AppState.selectedIndex = tab;
        AppState.subGroupId = group;
        return p;
    }

    static ItemActivity start() {
        ItemActivity a = build(ItemActivity.class).get();
        // The always-true condition is used only to let queued work run before a test reads the
        // list.
        idleUntil(() -> true);
        return a;
    }

    /** "Load last channel" on, with this item of the profile's group remembered as the last played. */
    static void lastPlayed(Profile p, int tab, String group, long item) {
        AppState.loadLastChannel = true;
        // autoPlay is cleared so that start() is free to replay. Tests that expect no replay
        // assert it true afterwards.
        AppState.autoPlay = false;
        AppState.lastItemPlayed.profileId = p.Id;
        AppState.lastItemPlayed.groupType = tab;
        AppState.lastItemPlayed.subGroupId = group;
        AppState.lastItemPlayed.itemId = item;
    }

    static ListView list(ItemActivity a) {
        return a.findViewById(R.id.item_list);
    }

    static void tap(ItemActivity a, int i) {
        // The row's view at i is passed, with i used as both position and id.
        list(a).performItemClick(list(a).getChildAt(i), i, i);
        idleUntil(() -> true);
    }

    static void press(ItemActivity a, int i) {
        // The long click goes straight to the listener, because the list has no long-press gesture
        // to simulate.
        list(a).getOnItemLongClickListener().onItemLongClick(list(a), list(a).getChildAt(i), i, i);
    }

    static int rows(Profile p, boolean locks) {
        AppDatabaseHelper db = new AppDatabaseHelper(RuntimeEnvironment.getApplication(), 1);
        ChannelListRequest lockQuery = new ChannelListRequest();
        lockQuery.profileId = p.Id;
        FavoriteQueryRequest favouriteQuery = new FavoriteQueryRequest();
        favouriteQuery.profileId = p.Id;
        // locks picks between counting the parental-control rows and the favourite rows of this
        // profile. The helper is closed before returning so no handle stays open between checks.
        int n = locks ? db.getParentalControls(lockQuery).categories.size() : db.getFavorites(favouriteQuery).bookmarks.size();
        db.close();
        return n;
    }

    static String image(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A real 4x4 PNG in the cache dir gives the logo and preview code a readable file
            // path.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    @Test
    public void listWithLiveFilterAndBanner() throws Exception {
        items(ProfileType.XtreamCodesApi, 2, "20");
        ItemActivity a = start();
        assertEquals(2, list(a).getAdapter().getCount());
        assertSame(a.findViewById(R.id.pub_linear_layout), a.adView.getParent());
        assertEquals("Demo - " + a.getString(R.string.vod), ((TextView) a.findViewById(R.id.navigation_bar_title)).getText().toString());
        TextView search = a.findViewById(R.id.txtSearchItem);
        // The upper-case filter still matches "Mountain Story", so the live filter ignores case;
        // clearing it brings back both items.
        search.setText("MOUNT");
        assertEquals(1, list(a).getAdapter().getCount());
        assertEquals("Mountain Story", ((entities.Channel) list(a).getAdapter().getItem(0)).name);
        search.setText("");
        assertEquals(2, list(a).getAdapter().getCount());
    }

    @Test
    public void firstTapShowsDetailsPreviewAndTrailerSecondTapPlays() throws Exception {
        items(ProfileType.XtreamCodesApi, 2, "20");
        entities.Channel film = AppState.recentChannels.get(1).groups.get(0).channels.get(0);
        film.description = "A ship at sea";
        film.trailer = "abc";
        film.logo = image("logo.png");
        // Preview image paths are joined with ';'.
        film.images = image("one.png") + ";" + image("two.png");
        ItemActivity a = start();
        tap(a, 0);
        String info = ((TextView) a.findViewById(R.id.lblInfo)).getText().toString();
        assertTrue(info, info.startsWith("Sea Voyage") && info.contains(a.getString(R.string.description) + ": A ship at sea"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.btnFavorites).getVisibility());
        // The slideshow is first awaited at image 0. Six seconds of main-looper time must then
        // carry it to index 2, so it advances on timed posts, not on taps.
        idleUntil(() -> ItemActivity.previewIndex == 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(2, ItemActivity.previewIndex);
        a.findViewById(R.id.btnTrailer).performClick();
        // The trailer intent's data is the looked-up prefix followed by the item's trailer value.
        assertEquals(StringLookup.get(27) + "abc", shadowOf(a).getNextStartedActivity().getDataString());
        // A second tap on the already-selected row plays it. The player gets that one channel
        // alone, not the whole group.
        tap(a, 0);
        assertEquals("VideoPlayerActivity", next());
        assertEquals("Sea Voyage", PlayerFragment.channels.get(0).name);
        assertEquals(1, PlayerFragment.channels.size());
    }

    @Test
    public void seriesSecondTapOffersEpisodesThenPlaysEachOwnStream() throws Exception {
        // MAC: S1E1 and S1E2 share their season's link; Xtream: S1E1 and S2E1 share their number.
        String[][] streams = {{"/media/301-1-1?", "/media/301-1-2?", "/media/301-2-1?"}, {"/series/demo/secret/1", "/series/demo/secret/2", "/series/demo/secret/3"}};
        ProfileType[] types = {ProfileType.Mac, ProfileType.XtreamCodesApi};
        for (int t = 0; t < types.length; t++) {
            items(types[t], 3, "30");
            // Player test setup runs for each profile type before this type's screen is built.
            app.playback.PlayerFragmentTest.plain();
            ItemActivity a = start();
            tap(a, 0);
            tap(a, 0);
            // The second tap on a series opens an episode popup rather than the player.
            idleUntil(() -> org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu() != null);
            // menu(null) only reads the popup's titles, and menu(title) chooses one, as the loop
            // below uses them.
            ArrayList<String> episodes = menu(null);
            assertEquals(types[t] + " " + episodes, 3, episodes.size());
            for (int e = 0; e < 3; e++) {
                menu(episodes.get(e));
                assertEquals("VideoPlayerActivity", next());
                assertEquals(episodes.get(e), PlayerFragment.channels.get(0).name);
                // Building the player is what makes the stream start, so its URL can be matched
                // against this episode's own stream.
                build(VideoPlayerActivity.class);
                String stream = streams[t][e];
                idleUntil(() -> app.playback.PlayerFragmentTest.playing().contains(stream));
            }
            // The popup is cleared so that the next profile type waits for its own popup instead
            // of finding this one.
            org.robolectric.shadows.ShadowPopupMenu.setLatestPopupMenu(null);
        }
    }

    @Test
    public void favouriteAddedByButtonRemovedByMenuAndFromFavouritesGroup() throws Exception {
        Profile p = items(ProfileType.XtreamCodesApi, 2, "20");
        ItemActivity a = start();
        tap(a, 1);
        a.findViewById(R.id.btnFavorites).performClick();
        // The favourite flag is set by background work, so the test waits for it before counting
        // rows.
        idleUntil(() -> ItemActivity.items.get(1).favorite);
        assertEquals(1, rows(p, false));
        press(a, 1);
        // A "- " menu entry removes the mark and a "+ " entry adds it.
        menu("- " + a.getString(R.string.favorites));
        idleUntil(() -> !ItemActivity.items.get(1).favorite);
        assertEquals(0, rows(p, false));
        a.findViewById(R.id.btnFavorites).performClick();
        idleUntil(() -> rows(p, false) == 1);
        // The favourites group built by the groups screen: removing from it removes the same row.
        build(SubGroupActivity.class);
        AppState.subGroupId = StringLookup.get(20);
        ItemActivity f = start();
        assertEquals("Mountain Story", ItemActivity.items.get(0).name);
        tap(f, 0);
        f.findViewById(R.id.btnFavorites).performClick();
        idleUntil(() -> !ItemActivity.items.get(0).favorite);
        assertEquals(0, rows(p, false));
    }

    @Test
    public void lockAndUnlockItemBehindParentalPassword() throws Exception {
        Profile p = items(ProfileType.XtreamCodesApi, 2, "20");
        AppState.parentalLockEnabled = true;
        AppState.parentalPassword = "1234";
        ItemActivity a = start();
        press(a, 1);
        // Locking needs no password.
        menu("+ " + a.getString(R.string.parental_control));
        idleUntil(() -> ItemActivity.items.get(1).locked);
        assertEquals(1, rows(p, true));
        press(a, 1);
        menu("- " + a.getString(R.string.parental_control));
        // Unlocking asks for the parental password. A wrong one shows the wrong-password message
        // and leaves the lock in place.
        answer("0000");
        assertEquals(a.getString(R.string.wrong_password), message());
        assertTrue(ItemActivity.items.get(1).locked);
        press(a, 1);
        menu("- " + a.getString(R.string.parental_control));
        answer("1234");
        idleUntil(() -> !ItemActivity.items.get(1).locked);
        assertEquals(0, rows(p, true));
        // A group opened with its password: its items offer no lock change.
        AppState.locked = true;
        press(a, 1);
        // The menu is only read here, so no entry is chosen.
        assertFalse(menu(null).contains("+ " + a.getString(R.string.parental_control)));
    }

    @Test
    public void enableParentalControlGoesToSettingsFullScreenBackReturnsToGroups() throws Exception {
        items(ProfileType.XtreamCodesApi, 2, "20");
        ItemActivity a = start();
        press(a, 0);
        menu(a.getString(R.string.enable_parental_control));
        // The positive button confirms the move to the settings screen.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("SettingsActivity", next());
        a.findViewById(R.id.navigation_bar_back_button).performClick();
        // Back from the item list goes to SubGroupActivity, finishes this screen and sets
        // autoPlay.
        assertEquals("SubGroupActivity", next());
        assertTrue(a.isFinishing() && AppState.autoPlay);
        ItemActivity b = start();
        // Window focus starts the full-screen switch, which is seen only after 500 ms of looper
        // time.
        b.onWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN, b.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);
        // The back key is reported unhandled (false) and still opens SubGroupActivity.
        assertFalse(b.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("SubGroupActivity", next());
    }

    @Test
    public void macNextPageLoadsAtListEndUntilTheLastPage() throws Exception {
        items(ProfileType.Mac, 2, "23");
        assertEquals(1, ItemActivity.currentPage);
        assertEquals(2, ItemActivity.totalPages);
        ItemActivity a = start();
        AbsListView.OnScrollListener scroll = shadowOf(list(a)).getOnScrollListener();
        ((TextView) a.findViewById(R.id.txtSearchItem)).setText("film");
        // first 0 plus 10 visible reaches all 10 rows, but while a search filter is set the end of
        // the list loads nothing.
        scroll.onScroll(list(a), 0, 10, 10);
        assertFalse(ItemActivity.loadingMore);
        ((TextView) a.findViewById(R.id.txtSearchItem)).setText("");
        // first 0 plus 5 visible is short of 10 rows, so this is not the end.
        scroll.onScroll(list(a), 0, 5, 10);
        assertFalse(ItemActivity.loadingMore);
        // first 5 plus 5 visible equals 10 rows: the end is reached with no filter, so page 2
        // loads and brings the list to 12 items.
        scroll.onScroll(list(a), 5, 5, 10);
        idleUntil(() -> !ItemActivity.loadingMore);
        assertEquals(12, ItemActivity.items.size());
        assertEquals("Archive film 12", ItemActivity.items.get(11).name);
        assertEquals(2, ItemActivity.currentPage);
        // first 2 plus 10 visible reaches the end of the 12 rows, but page 2 of 2 is the last
        // page, so nothing loads.
        scroll.onScroll(list(a), 2, 10, 12);
        assertFalse(ItemActivity.loadingMore);
    }

    @Test
    public void emptyGroupOpensAnEmptyList() throws Exception {
        items(ProfileType.Mac, 3, "31");
        ItemActivity a = start();
        assertEquals(0, list(a).getAdapter().getCount());
        assertEquals(a.getString(R.string.no_info), ((TextView) a.findViewById(R.id.lblInfo)).getText().toString());
        // An empty group still sets autoPlay, so no replay is left pending.
        assertTrue(AppState.autoPlay);
    }

    @Test
    public void lastItemPlaysAgainWhenLoadLastChannelIsOn() throws Exception {
        // Item 202 of group "20" is "Mountain Story", so opening the list replays it at once.
        lastPlayed(items(ProfileType.XtreamCodesApi, 2, "20"), 2, "20", 202);
        start();
        assertEquals("VideoPlayerActivity", next());
        assertEquals("Mountain Story", PlayerFragment.channels.get(0).name);
    }

    @Test
    public void lastItemOrEpisodeNoLongerListedLeavesTheChoiceToTheUser() throws Exception {
        // Item 399 is not in group "30", so nothing plays and no dialog is left showing.
        lastPlayed(items(ProfileType.XtreamCodesApi, 3, "30"), 3, "30", 399);
        start();
        assertTrue(AppState.autoPlay);
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        // The series is still listed, its remembered episode is not: the episodes are offered.
        AppState.autoPlay = false;
        AppState.lastItemPlayed.itemId = 301;
        AppState.lastItemPlayed.subItemId = "Gone";
        start();
        idleUntil(() -> org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu() != null);
        assertEquals(3, menu(null).size());
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void slideshowStopsWithTheScreen() throws Exception {
        items(ProfileType.XtreamCodesApi, 2, "20");
        AppState.recentChannels.get(1).groups.get(0).channels.get(0).images = image("one.png") + ";" + image("two.png");
        var c = build(ItemActivity.class);
        idleUntil(() -> true);
        // The index is set to -1 so that waiting for 0 proves this tap started a new slideshow.
        ItemActivity.previewIndex = -1;
        tap(c.get(), 0);
        idleUntil(() -> ItemActivity.previewIndex == 0);
        // After the screen is destroyed, three more seconds of looper time must leave the index at
        // 0, so no slideshow step still runs.
        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, ItemActivity.previewIndex);
    }
}
