/*
 * Exercises GroupActivity, the screen of content tabs for the current profile. BrowseFixture loads
 * a catalogue into AppState, builds screens and reads dialogs, and its reset() runs after each
 * test. AppState.recentChannels holds one entry per tab indexed from 0, in the order TV, VOD,
 * series, radio. AppState.selectedIndex and the group types given to favourite and lastItemPlayed
 * count from 1, so radio is list index 3 and selected index 4. A tab with one playable group plays
 * it directly, other tabs open SubGroupActivity, and back or a missing profile returns to
 * ProfileActivity.
 */
package com.jalvodor.playmyiptv.view;

import static com.jalvodor.playmyiptv.TestSupport.idleUntil;
import static com.jalvodor.playmyiptv.view.BrowseFixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.jalvodor.playmyiptv.R;
import com.jalvodor.playmyiptv.business.models.Profile;
import com.jalvodor.playmyiptv.business.models.enums.ProfileType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;

import app.model.PlaybackState;
import app.models.GridList;
import app.playback.PlayerFragment;
import app.state.AppState;
import entities.Channel;
import entities.ChannelGroup;

@RunWith(RobolectricTestRunner.class)
public class GroupActivityTest {

    @After
    public void tearDown() throws Exception {
        reset();
    }

    static boolean enabled(GroupActivity a, int id) {
        return a.findViewById(id).isEnabled();
    }

    /**
     * Names the last started screen ProfileActivity when its class name ends that way, and
     * SubGroupActivity otherwise, so it only tells those two apart.
     */
    static Class<?> next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName().endsWith("ProfileActivity")
                ? ProfileActivity.class : SubGroupActivity.class;
    }

    @Test
    public void tabsFromMacCatalogueWithFavouritesFirstAndExpiryOnce() throws Exception {
        Profile p = load(ProfileType.Mac, 7);
        // Group type 2 is the VOD tab, list index 1, where this favourite is expected first below.
        favourite(p, 2, "20", channel(201, "Sea Voyage"));
        // A second profile, Id 8, whose TV favourite must not show for profile 7.
        Profile other = new Profile();
        other.Id = 8;
        favourite(other, 1, "10", channel(101, "Morning News"));
        // The series and radio tabs' first pages did not come with the catalogue: the screen loads both itself.
        for (int tab = 2; tab <= 3; tab++) {
            ChannelGroup all = new ChannelGroup();
            all.id = "*";
            AppState.recentChannels.get(tab).groups = new ArrayList<>();
            AppState.recentChannels.get(tab).groups.add(all);
        }
        ActivityController<GroupActivity> c = build(GroupActivity.class);
        GroupActivity a = c.get();
        // Waits until the screen's own loads of the series and radio tabs enable their buttons and
        // the favourites have been loaded.
        idleUntil(() -> enabled(a, R.id.btn_radios) && enabled(a, R.id.btn_series) && AppState.favoriteChannels != null);
        assertTrue(enabled(a, R.id.btn_tv) && enabled(a, R.id.btn_vod));
        // After a pause and resume, the favourites group is awaited at the head of the VOD tab,
        // which then holds 3 groups.
        c.pause().resume();
        idleUntil(() -> a.getString(R.string.favorites).equals(AppState.recentChannels.get(1).groups.get(0).name));
        ChannelGroup vodFirst = AppState.recentChannels.get(1).groups.get(0);
        assertEquals(a.getString(R.string.favorites), vodFirst.name);
        assertEquals("Sea Voyage", vodFirst.channels.get(0).name);
        assertEquals(3, AppState.recentChannels.get(1).groups.size());
        // The other profile's favourite stays out of this profile's TV tab.
        assertEquals("10", AppState.recentChannels.get(0).groups.get(0).id);
        String title = ((TextView) a.findViewById(R.id.navigation_bar_title)).getText().toString();
        // The expiry date appears once in the title, after the profile name and the groups label.
        assertEquals("Demo - " + a.getString(R.string.groups) + " - " + a.getString(R.string.expiration_date) + ": 01/01/2030", title);
        // The loaded radio tab opens the groups screen.
        a.findViewById(R.id.btn_radios).performClick();
        // Radio counts as tab 4 in AppState.selectedIndex.
        assertEquals(4, AppState.selectedIndex);
        assertEquals(SubGroupActivity.class, next());
    }

    /** The first page of a radio group of the current profile, as the catalogue load fetches it. */
    static ArrayList<Channel> radioPage(String group) {
        PlaybackState page = new PlaybackState();
        page.profile = AppState.currentProfile;
        // Index 4 selects the radio tab, and the title carries the id of the group to page.
        page.index = 4;
        page.title = group;
        page.enabled = true;
        // The result's groups field holds the page's channels.
        return ((GridList) dispatch(page)).groups;
    }

    @Test
    public void tabWithOneGroupPlaysItUnlessLockedOtherTabsListGroups() throws Exception {
        load(ProfileType.Mac, 7);
        // The radio tab's only group gets its first page, so the tab can play it at once.
        AppState.recentChannels.get(3).groups.get(0).channels = radioPage("40");
        GroupActivity a = build(GroupActivity.class).get();
        a.findViewById(R.id.btn_radios).performClick();
        assertEquals("Jazz Radio", PlayerFragment.channels.get(0).name);
        assertEquals("40", AppState.subGroupId);
        assertTrue(shadowOf(a).getNextStartedActivity().getComponent().getClassName().endsWith("VideoPlayerActivity"));
        // Playing keeps this screen open, whereas opening a group list finishes it.
        assertFalse(a.isFinishing());
        // With the parental lock on, the same tab lists its group instead of playing it.
        AppState.parentalLockEnabled = true;
        a.findViewById(R.id.btn_radios).performClick();
        assertEquals(SubGroupActivity.class, next());
        GroupActivity b = build(GroupActivity.class).get();
        b.findViewById(R.id.btn_tv).performClick();
        // The TV tab opens the group list as tab 1 and finishes this screen.
        assertEquals(1, AppState.selectedIndex);
        assertEquals(SubGroupActivity.class, next());
        assertTrue(b.isFinishing());
    }

    @Test
    public void macRadioTabWhoseOnlyAllGroupCameLoadedKeepsItsChannels() throws Exception {
        load(ProfileType.Mac, 7);
        // The catalogue load fills a tab whose only group is "*" with that group's first page.
        ChannelGroup all = new ChannelGroup();
        all.id = "*";
        all.channels = radioPage("*");
        AppState.recentChannels.get(3).groups = new ArrayList<>();
        AppState.recentChannels.get(3).groups.add(all);
        GroupActivity a = build(GroupActivity.class).get();
        a.findViewById(R.id.btn_radios).performClick();
        assertEquals("Jazz Radio", all.channels.get(0).name);
        assertTrue(shadowOf(a).getNextStartedActivity().getComponent().getClassName().endsWith("VideoPlayerActivity"));
    }

    @Test
    public void lastTabReopensOnlyWithLoadLastChannelForThisProfile() throws Exception {
        Profile p = load(ProfileType.XtreamCodesApi, 7);
        // Xtream has no radio categories here: that tab stays off.
        AppState.loadLastChannel = true;
        AppState.autoPlay = false;
        // The last channel belongs to profile 8 while profile 7 is loaded. Nothing reopens, and
        // autoPlay is turned back on.
        AppState.lastItemPlayed.profileId = 8;
        AppState.lastItemPlayed.groupType = 2;
        GroupActivity a = build(GroupActivity.class).get();
        assertFalse(enabled(a, R.id.btn_radios));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(AppState.autoPlay);
        AppState.autoPlay = false;
        // Now the last item belongs to this profile, so a new screen reopens its tab 2 in
        // SubGroupActivity.
        AppState.lastItemPlayed.profileId = p.Id;
        idleUntil(() -> true);
        build(GroupActivity.class);
        assertEquals(2, AppState.selectedIndex);
        assertEquals(SubGroupActivity.class, next());
    }

    @Test
    public void backExitFullScreen() throws Exception {
        load(ProfileType.XtreamCodesApi, 7);
        AppState.autoPlay = false;
        GroupActivity a = build(GroupActivity.class).get();
        a.findViewById(R.id.navigation_bar_back_button).performClick();
        assertTrue(a.isFinishing() && AppState.autoPlay);
        assertEquals(ProfileActivity.class, next());
        GroupActivity b = build(GroupActivity.class).get();
        // The BACK key is reported as unhandled, yet it still starts ProfileActivity.
        assertFalse(b.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(ProfileActivity.class, next());
        GroupActivity e = build(GroupActivity.class).get();
        // Gaining focus hides the status and navigation bars within the 500 ms idled below.
        e.onWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        int flags = e.getWindow().getDecorView().getSystemUiVisibility();
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION,
                flags & (View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION));
        e.findViewById(R.id.navigation_bar_exit_button).performClick();
        // Confirming the exit dialog finishes the screen.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> true);
        assertTrue(e.isFinishing());
    }

    @Test
    public void unreachablePortalAndMissingProfile() throws Exception {
        load(ProfileType.Mac, 7);
        int port;
        // Binding port 0 picks a free loopback port. Closing the socket leaves nothing listening
        // there, so the portal request fails.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = s.getLocalPort();
        }
        AppState.currentProfile.Url = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port;
        // A lone "*" TV group with no channels makes the screen fetch it from that portal.
        ChannelGroup all = new ChannelGroup();
        all.id = "*";
        AppState.recentChannels.get(0).groups = new ArrayList<>();
        AppState.recentChannels.get(0).groups.add(all);
        GroupActivity a = build(GroupActivity.class).get();
        // The failure shows an unknown-error dialog and leaves the TV tab disabled.
        idleUntil(() -> dialog() != null && message().startsWith(a.getString(R.string.unknown_error)));
        assertFalse(enabled(a, R.id.btn_tv));
        // With no current profile or catalogue, the next screen finishes at once and returns to
        // the profile list.
        AppState.currentProfile = null;
        AppState.recentChannels = null;
        idleUntil(() -> true);
        GroupActivity b = build(GroupActivity.class).get();
        assertTrue(b.isFinishing());
        assertEquals(ProfileActivity.class, next());
    }
}
