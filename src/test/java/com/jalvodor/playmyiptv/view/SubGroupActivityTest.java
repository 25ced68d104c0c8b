/*
 * Robolectric tests of SubGroupActivity, the grid of channel groups for one tab of the loaded
 * profile. Each test loads a profile through BrowseFixture and opens the grid on a tab. It then
 * taps or long-presses cells and answers dialogs, and checks the adapter's groups, the next
 * activity started, and the static AppState and PlayerFragment.channels left behind. Activity
 * starts can follow background work, so next polls for them.
 */
package com.jalvodor.playmyiptv.view;

import static com.jalvodor.playmyiptv.TestSupport.idleUntil;
import static com.jalvodor.playmyiptv.TestSupport.answer;
import static com.jalvodor.playmyiptv.view.BrowseFixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.jalvodor.playmyiptv.R;
import com.jalvodor.playmyiptv.business.models.Profile;
import com.jalvodor.playmyiptv.business.models.enums.ProfileType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.model.ChannelListRequest;
import app.playback.PlayerFragment;
import app.state.AppState;
import database.AppDatabaseHelper;
import entities.ChannelGroup;

@RunWith(RobolectricTestRunner.class)
public class SubGroupActivityTest {

    /**
     * Runs after every test, since the tests write static fields such as AppState and
     * PlayerFragment.channels that stay set for the next test in the same process.
     */
    @After
    public void tearDown() throws Exception {
        reset();
    }

    static SubGroupActivity open(int tab) {
        // The tab goes into the static AppState before the activity is built, so it is already in
        // place when the activity is created.
        AppState.selectedIndex = tab;
        SubGroupActivity a = build(SubGroupActivity.class).get();
        idleUntil(() -> true);
        return a;
    }

    static ArrayList<String> groups(SubGroupActivity a) {
        ArrayList<String> names = new ArrayList<>();
        // A locked group gets " (locked)" after its name, so the first test expects the favourites
        // label, then "News", "Sport" and "Adults (locked)".
        for (ChannelGroup g : a.adapter.itemList) names.add(g.name + (g.locked ? " (locked)" : ""));
        return names;
    }

    static void tap(SubGroupActivity a, int position) {
        GridView grid = a.findViewById(R.id.channel_sub_group_grid);
        // getChildAt counts from the first cell on screen, so position names the adapter item only
        // while the grid shows its top rows; the same number is passed as position and id.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    static void press(SubGroupActivity a, int position) {
        GridView grid = a.findViewById(R.id.channel_sub_group_grid);
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(position), position, position);
    }

    /** The next activity the app started (waits for a background result first). */
    static String next() {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call to next consumes one
        // recorded start and a later call sees the one after.
        idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // The greedy pattern drops everything up to the last dot, so ".view.ItemActivity" and a
        // fully qualified name both become "ItemActivity".
        return next[0].getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    static int lockRows(Profile p) {
        ChannelListRequest request = new ChannelListRequest();
        request.profileId = p.Id;
        AppDatabaseHelper db = new AppDatabaseHelper(RuntimeEnvironment.getApplication(), 1);
        // Counts the parental-control categories stored for the profile's Id: 1 means one locked
        // group, 0 none.
        int n = db.getParentalControls(request).categories.size();
        db.close();
        return n;
    }

    @Test
    public void groupsOfTabWithThisProfilesFavouritesAndLocks() throws Exception {
        // Only profile 7 is loaded, so the favourite and lock made for profile 8 must stay out,
        // and the lock on "10" belongs to tab 2; of the tab 1 groups only Adults comes out locked.
        Profile p = load(ProfileType.XtreamCodesApi, 7);
        Profile other = new Profile();
        other.Id = 8;
        favourite(p, 1, "11", channel(111, "Football Live"));
        favourite(other, 1, "10", channel(101, "Morning News"));
        lock(p, 1, "12", null);
        lock(other, 1, "11", null);
        lock(p, 2, "10", null);
        SubGroupActivity a = open(1);
        assertEquals("[" + a.getString(R.string.favorites) + ", News, Sport, Adults (locked)]", groups(a).toString());
        assertEquals("Football Live", a.adapter.itemList.get(0).channels.get(0).name);
        // Resuming again rebuilds the favourites group instead of adding a second one.
        a.onResume();
        assertEquals(4, a.adapter.getCount());
        // The title joins the profile's name, here "Demo", with the label of the open tab.
        assertEquals("Demo - " + a.getString(R.string.tv), ((TextView) a.findViewById(R.id.navigation_bar_title)).getText().toString());
        // Parental control off: the locked group opens without a password.
        tap(a, 3);
        assertEquals("VideoPlayerActivity", next());
        assertEquals("Late Night", PlayerFragment.channels.get(0).name);
    }

    @Test
    public void openingAGroupFetchesItsItemsThenOpensListOrPlayer() throws Exception {
        // Tab 2 opens its group in ItemActivity and finishes the grid, whereas tab 1 on a Mac
        // profile goes straight to the player and keeps the grid open.
        load(ProfileType.XtreamCodesApi, 7);
        SubGroupActivity vod = open(2);
        tap(vod, 0);
        assertEquals("ItemActivity", next());
        assertEquals("Sea Voyage", PlayerFragment.channels.get(0).name);
        assertEquals(2, PlayerFragment.channels.size());
        assertTrue(vod.isFinishing());
        load(ProfileType.Mac, 7);
        SubGroupActivity tv = open(1);
        tap(tv, 1);
        assertEquals("VideoPlayerActivity", next());
        // With no favourites for this profile, position 1 is Sport, whose id "11" is remembered in
        // AppState.subGroupId.
        assertEquals("11", AppState.subGroupId);
        assertEquals("Football Live", PlayerFragment.channels.get(0).name);
        assertFalse(tv.isFinishing());
        // The portal gone: the group can't be fetched, the screen says so.
        server.stop();
        server = null;
        AppState.unlockExpiry = 0;
        tap(tv, 0);
        idleUntil(() -> dialog() != null && message().startsWith(tv.getString(R.string.unknown_error)));
    }

    @Test
    public void lockAndUnlockGroupBehindParentalPassword() throws Exception {
        Profile p = load(ProfileType.XtreamCodesApi, 7);
        // With parental control on, locking a group asks for no password, but opening or unlocking
        // it does, as the steps below show.
        AppState.parentalLockEnabled = true;
        AppState.parentalPassword = "1234";
        SubGroupActivity a = open(1);
        press(a, 1);
        menu("+ " + a.getString(R.string.parental_control));
        idleUntil(() -> groups(a).contains("Sport (locked)"));
        assertEquals(1, lockRows(p));
        tap(a, 1);
        answer("0000");
        assertEquals(a.getString(R.string.wrong_password), message());
        assertNull(shadowOf(a).getNextStartedActivity());
        tap(a, 1);
        answer("1234");
        assertEquals("VideoPlayerActivity", next());
        assertEquals("Football Live", PlayerFragment.channels.get(0).name);
        press(a, 1);
        menu("- " + a.getString(R.string.parental_control));
        answer("1234");
        idleUntil(() -> groups(a).contains("Sport"));
        assertEquals(0, lockRows(p));
    }

    @Test
    public void searchBackAndRouteToSettings() throws Exception {
        load(ProfileType.XtreamCodesApi, 7);
        SubGroupActivity a = open(1);
        a.findViewById(R.id.navigation_bar_search_button).performClick();
        // The query "SP" keeps only Sport, so the filter ignores case; after filtering, position 0
        // is Sport.
        answer("SP");
        assertEquals("[Sport]", groups(a).toString());
        // Parental control off: the long-press menu offers to turn it on in the settings.
        press(a, 0);
        menu(a.getString(R.string.enable_parental_control));
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("SettingsActivity", next());
        assertFalse(a.isFinishing());
        a.findViewById(R.id.navigation_bar_back_button).performClick();
        assertEquals("GroupActivity", next());
        assertTrue(a.isFinishing() && AppState.autoPlay);
    }

    @Test
    public void reopensLastGroupOnlyWhenLoadLastChannelMatches() throws Exception {
        Profile p = load(ProfileType.XtreamCodesApi, 7);
        // lastItemPlayed points at group "20" of profile 7, but groupType 1 does not match tab 2,
        // so opening tab 2 starts nothing and only sets autoPlay back to true.
        AppState.loadLastChannel = true;
        AppState.autoPlay = false;
        AppState.lastItemPlayed.profileId = p.Id;
        AppState.lastItemPlayed.groupType = 1;
        AppState.lastItemPlayed.subGroupId = "20";
        open(2);
        assertTrue(AppState.autoPlay);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        AppState.autoPlay = false;
        // With groupType 2 the record matches the tab, so the screen reopens group "20" in
        // ItemActivity.
        AppState.lastItemPlayed.groupType = 2;
        open(2);
        assertEquals("ItemActivity", next());
        assertEquals("20", AppState.subGroupId);
        assertEquals("Mountain Story", PlayerFragment.channels.get(1).name);
    }
}
