/*
 * Robolectric tests and shared helpers for the player screen. Each test writes a settings row,
 * fills PlayerFragment.channels, opens VideoPlayerActivity and drives buttons, list rows, popup
 * menus and dialogs. It then checks what the VLC or ExoPlayer engine plays from a local
 * ProviderServer. The static helpers (settings, reset, channels, open, closeAll, playing) are also
 * used by ExoPlayerControllerTest. The screen keeps its state in statics of PlayerFragment,
 * AppState, BannerAdHelper and VideoPlayerActivity, so setUp must reset them and tearDown must
 * close every opened screen and stop the server, or one test's state carries into the next.
 */
package app.playback;

import static com.jalvodor.playmyiptv.TestSupport.answer;
import static com.jalvodor.playmyiptv.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.jalvodor.playmyiptv.R;
import com.jalvodor.playmyiptv.TestSupport;
import com.jalvodor.playmyiptv.business.models.Profile;
import com.jalvodor.playmyiptv.business.models.enums.ProfileType;
import com.jalvodor.playmyiptv.view.VideoPlayerActivity;
import com.jalvodor.playmyiptv.view.VideoPubActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.Arrays;

import app.core.BannerAdHelper;
import app.license.LicenseCallback;
import app.model.ProgramHolder;
import app.model.SubscriptionHolder;
import app.state.AppState;
import database.AppDatabaseHelper;
import entities.LastTimePlayed;
import entities.CategoryGroup;
import app.core.DialogUtils;
import entities.Channel;
import entities.Download;
import provider.ProviderServer;

@RunWith(RobolectricTestRunner.class)
public class PlayerFragmentTest {
    ProviderServer server;
    VideoPlayerActivity screen;
    /**
     * The Robolectric application, used to resolve string resources and to read which activity was
     * started next.
     */
    final Application app = RuntimeEnvironment.getApplication();

    /** The settings row MainActivity writes on the first start, with the player, clock and last ad time given. */
    public static void settings(int player, boolean clock, int clockSize, long lastAd) {
        // Opens the database helper with argument 2, writes the Download as the target of a
        // LicenseCallback through saveSettings, and closes the helper again; none of the
        // Download's Changed flags are set.
        AppDatabaseHelper db = new AppDatabaseHelper(RuntimeEnvironment.getApplication(), 2);
        Download d = new Download();
        d.selectedVideoPlayer = player;
        d.isEnabledScreenClock = clock;
        d.screenClockSize = clockSize;
        // The last ad time in epoch seconds: now means no ad is due, while 0, as in the hourly-ad
        // test, makes one due at once.
        d.lastTimePlayed = lastAd;
        LicenseCallback row = new LicenseCallback();
        row.target = d;
        db.saveSettings(row);
        db.closeDatabase();
    }

    /** VLC, no clock, the last ad just shown. */
    public static void plain() {
        settings(1, false, 1, System.currentTimeMillis() / 1000);
    }

    /** Resets the statics the player screen keeps between screens. */
    public static void reset() {
        // Clears dialog, profile, selection, last-played, recent-channel and parental state, so
        // each test starts with parental control off and no profile.
        TestSupport.forgetDialogs();
        AppState.currentProfile = null;
        AppState.selectedIndex = 0;
        AppState.subGroupId = null;
        AppState.lastItemPlayed = null;
        AppState.recentChannels = null;
        AppState.unlockExpiry = 0;
        AppState.parentalLockEnabled = AppState.unlocked = AppState.locked = false;
        PlayerFragment.pendingChannel = null;
        PlayerFragment.lastInfoUpdate = 0;
        // Paging counters start at 0; the MAC test sets totalPages to 1 itself before opening the
        // screen.
        PlayerFragment.loadedPages = PlayerFragment.totalPages = 0;
        PlayerFragment.screenFitMode = 0;
        PlayerFragment.epgEntries = null;
        // With no native ad loader and adsLoaded false, the hourly ad is skipped, which the ad
        // test relies on before it sets both.
        BannerAdHelper.nativeAdLoader = null;
        BannerAdHelper.interstitialAd = null;
        BannerAdHelper.adsLoaded = false;
        VideoPlayerActivity.playerReceiver = null;
    }

    /** Channels 1..n named Ch1.. that the provider serves as /media/10n. */
    public static ArrayList<Channel> channels(ProviderServer server, int n) {
        // Ids run from 1 and urls are built as "/media/10" + i, so channel 9 is /media/109 and
        // channel 10 becomes /media/1010.
        ArrayList<Channel> list = new ArrayList<>();
        for (int i = 1; i <= n; i++) {
            Channel c = new Channel();
            c.id = i;
            c.name = "Ch" + i;
            c.url = server.baseUrl() + "/media/10" + i;
            list.add(c);
        }
        return list;
    }

    /** Screens opened by a test; closed after it, so a later test's theme change doesn't bring them back. */
    public static final ArrayList<ActivityController<?>> opened = new ArrayList<>();

    public static <T extends android.app.Activity> ActivityController<T> open(Class<T> type) {
        // setup() takes the activity through create, start, resume and visible; the controller is
        // kept so closeAll can end it.
        ActivityController<T> c = Robolectric.buildActivity(type).setup();
        opened.add(c);
        return c;
    }

    public static void closeAll() {
        // A loading dialog left open by DialogUtils is hidden first.
        DialogUtils.hideLoading();
        // Each screen is paused, stopped and destroyed in that order, then the list is emptied, so
        // a later closeAll does not end the same screens twice.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        opened.clear();
    }

    public static String playing() {
        // Only valid while the VLC engine is active; with ExoPlayer the cast throws. Returns the
        // current media's URI, or "(nothing)" when no media is set.
        org.videolan.libvlc.Media media = ((VlcPlayerFragment) PlayerFragment.player).mediaPlayer.getMedia();
        return media == null ? "(nothing)" : media.getUri().toString();
    }

    static AlertDialog dialog() {
        // The latest dialog shown during the test, cast to the framework AlertDialog.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    public static String message(AlertDialog d) {
        // Reads the dialog's message text through its shadow.
        return shadowOf(d).getMessage().toString();
    }


    String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    void launch(int count) {
        // count channels from this test's server; the activity is kept in screen, and the method
        // waits until the player fragment is resumed.
        PlayerFragment.channels = channels(server, count);
        screen = open(VideoPlayerActivity.class).get();
        idleUntil(() -> PlayerFragment.player.isResumed());
    }

    @Before
    public void setUp() throws Exception {
        // Settings are not written here; each test writes its own through plain or settings before
        // launching.
        reset();
        server = TestSupport.startProvider();
    }

    @After
    public void tearDown() {
        closeAll();
        server.stop();
    }

    @Test
    public void playsTheListAndMovesByNextAndPrevious() {
        plain();
        launch(3);
        assertTrue(PlayerFragment.player instanceof VlcPlayerFragment);
        // Playback starts at the first channel of the list.
        assertTrue(playing().endsWith("/media/101"));
        // channelInfoName shows the channel's toString, here "1: Ch1".
        assertEquals("1: Ch1", text(R.id.channelInfoName));
        PlayerFragment.nextButton.performClick();
        assertTrue(playing().endsWith("/media/102"));
        assertEquals("2: Ch2", text(R.id.channelInfoName));
        // From Ch2 the first press goes back to Ch1.
        PlayerFragment.prevButton.performClick();
        PlayerFragment.prevButton.performClick();
        // Previous from the first channel wraps to the last one.
        assertTrue(playing().endsWith("/media/103"));
        assertEquals("3: Ch3", text(R.id.channelInfoName));
    }

    @Test
    public void engineComesFromSettings() {
        // Player 2 selects ExoPlayer.
        settings(2, false, 1, System.currentTimeMillis() / 1000);
        launch(1);
        assertTrue(PlayerFragment.player instanceof ExoPlayerController);
        // The ExoPlayer media item's URI is the channel url unchanged.
        assertEquals(server.baseUrl() + "/media/101", ((ExoPlayerController) PlayerFragment.player).exoPlayer.getCurrentMediaItem().localConfiguration.uri.toString());
        // With one channel, playlist, previous and next are hidden.
        assertEquals(View.GONE, PlayerFragment.playlistButton.getVisibility());
        // With one channel there is nothing to step to.
        assertEquals(View.GONE, PlayerFragment.nextButton.getVisibility());
    }

    @Test
    public void playlistSearchesAndSwitchesOnTap() {
        plain();
        launch(3);
        PlayerFragment.playlistButton.performClick();
        // Opening the playlist shows the list panel and hides the controller.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.play_list).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.playerController).getVisibility());
        // The banner is placed in the playlist (no ad loads here).
        assertEquals(PlayerFragment.bannerAd, ((android.view.ViewGroup) screen.findViewById(R.id.pub_b_linear_layout)).getChildAt(0));
        ((EditText) screen.findViewById(R.id.txtVideoFragmentSearchChannel)).setText("ch3");
        // The search is case-insensitive: "ch3" leaves only Ch3 in the adapter.
        ListView list = screen.findViewById(R.id.videoFragmentChannelList);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(playing().endsWith("/media/103"));
        // Tapping row 0 of the filtered list plays Ch3, and currentIndex becomes its position in
        // the full list, 2.
        assertEquals(2, PlayerFragment.currentIndex);
    }

    void profile(ProfileType type) {
        // Puts a profile of the given type in AppState, pointing at this server with fixed
        // credentials, selectedIndex 1, subGroupId "10", and four empty recent-channel groups of
        // types 1 to 4.
        Profile p = new Profile();
        p.Id = 1;
        p.Name = "Demo";
        p.Type = type;
        p.Url = server.baseUrl();
        p.User = "demo";
        p.Pass = "secret";
        AppState.currentProfile = p;
        AppState.selectedIndex = 1;
        AppState.subGroupId = "10";
        AppState.recentChannels = new ArrayList<>();
        for (int i = 1; i <= 4; i++) AppState.recentChannels.add(new CategoryGroup(i));
    }

    PopupMenu longPress(int row) {
        // Calls the list's long-click listener directly for the given row and returns the popup
        // menu it showed.
        ListView list = screen.findViewById(R.id.videoFragmentChannelList);
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(row, null, list), row, row);
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    static void choose(PopupMenu menu, String title) {
        // Looks up the item by exact title and fires the popup's click listener; the test fails if
        // no title matches.
        for (int i = 0; i < menu.getMenu().size(); i++) {
            if (menu.getMenu().getItem(i).getTitle().toString().equals(title)) {
                shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(i));
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    @Test
    public void favouritesFromTheRowMenuAndTheController() {
        plain();
        profile(ProfileType.M3uUrl);
        launch(2);
        String fav = app.getString(R.string.favorites);
        // The row menu offers "+ " before the favourites label to add and "- " to remove; the test
        // polls until the flag changes.
        choose(longPress(1), "+ " + fav);
        idleUntil(() -> PlayerFragment.channels.get(1).favorite);
        choose(longPress(1), "- " + fav);
        idleUntil(() -> !PlayerFragment.channels.get(1).favorite);
        // The controller's buttons act on the playing channel.
        PlayerFragment.favoriteOffButton.performClick();
        // The off-state button adds the playing channel, Ch1, which sits at index 0.
        idleUntil(() -> PlayerFragment.channels.get(0).favorite);
        // After adding, the on-state button is the visible one; removing shows the off-state
        // button again.
        assertEquals(View.VISIBLE, PlayerFragment.favoriteOnButton.getVisibility());
        PlayerFragment.favoriteOnButton.performClick();
        idleUntil(() -> !PlayerFragment.channels.get(0).favorite);
        assertEquals(View.VISIBLE, PlayerFragment.favoriteOffButton.getVisibility());
    }

    @Test
    public void lockFromTheRowMenuAndPasswordToRemoveIt() {
        plain();
        profile(ProfileType.M3uUrl);
        // Parental control is turned on with a known password before the screen opens.
        AppState.parentalLockEnabled = true;
        AppState.parentalPassword = "1234";
        launch(2);
        String lock = app.getString(R.string.parental_control);
        choose(longPress(1), "+ " + lock);
        idleUntil(() -> PlayerFragment.channels.get(1).locked);
        choose(longPress(1), "- " + lock);
        // Removing a lock asks for the password; a wrong one shows wrong_password and keeps the
        // lock.
        answer("0000");
        assertEquals(app.getString(R.string.wrong_password), message(dialog()));
        assertTrue(PlayerFragment.channels.get(1).locked);
        choose(longPress(1), "- " + lock);
        answer("1234");
        // The right password removes the lock.
        idleUntil(() -> !PlayerFragment.channels.get(1).locked);
        // With parental control off, the menu offers to turn it on in the settings.
        AppState.parentalLockEnabled = false;
        // With parental control off, the row menu offers this item instead of the lock toggle.
        choose(longPress(1), app.getString(R.string.enable_parental_control));
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> true);
        // Confirming the dialog starts SettingsActivity.
        assertEquals("com.jalvodor.playmyiptv.view.SettingsActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void passwordGateBeforeALockedChannel() {
        plain();
        AppState.parentalLockEnabled = true;
        AppState.parentalPassword = "1234";
        PlayerFragment.channels = channels(server, 2);
        launch(2);
        // The channel is locked only after launch, so the gate appears when the player moves to
        // it.
        PlayerFragment.channels.get(1).locked = true;
        PlayerFragment.nextButton.performClick();
        // A wrong password plays the channel without its address.
        answer("0000");
        assertEquals(app.getString(R.string.wrong_password), message(dialog()));
        // After a wrong password the engine's media URI is an empty string, so playing() returns
        // it.
        assertEquals("", playing());
        PlayerFragment.nextButton.performClick();
        // Next then previous comes back to channel 2 and asks again; with the right password it
        // plays, and parentalUnlocked stays set.
        PlayerFragment.prevButton.performClick();
        answer("1234");
        assertTrue(playing().endsWith("/media/102"));
        assertTrue(PlayerFragment.parentalUnlocked);
    }

    @Test
    public void channelInfoShowsTheXtreamShortEpg() {
        plain();
        profile(ProfileType.XtreamCodesApi);
        PlayerFragment.channels = channels(server, 1);
        // The channel's epgId is set before the screen opens, so the first guide lookup can use
        // it.
        PlayerFragment.channels.get(0).epgId = "101";
        screen = open(VideoPlayerActivity.class).get();
        idleUntil(() -> PlayerFragment.player.isResumed() && text(R.id.channelInfoEpg).contains("Early edition"));
        // An Xtream profile plays through the built /live/ address, not the list url.
        assertTrue(playing().contains("/live/"));
        // Each guide line reads "start - end: title", and lines are joined by \r\n; (?s) lets .*
        // cross lines to the Weather entry.
        assertTrue(text(R.id.channelInfoEpg).matches("(?s)\\d\\d:\\d\\d - \\d\\d:\\d\\d: Early edition\r\n.*Weather"));
    }

    @Test
    public void macProfileResolvesTheLinkShowsItsEpgAndPagesTheList() {
        plain();
        profile(ProfileType.Mac);
        AppState.currentProfile.Mac = "00:1A:79:00:00:01";
        AppState.unlockExpiry = 0;
        // One page is announced and none is loaded yet, so reaching the end of the list asks for
        // another.
        PlayerFragment.totalPages = 1;
        PlayerFragment.channels = channels(server, 2);
        // Portal channels are addressed by channelId, here 101 and 102.
        for (Channel c : PlayerFragment.channels) c.channelId = String.valueOf(100 + c.id);
        screen = open(VideoPlayerActivity.class).get();
        // The played URI gains a play_token query once the portal link is resolved, and it still
        // starts with the channel url.
        idleUntil(() -> PlayerFragment.player.isResumed() && playing().contains("play_token=") && text(R.id.channelInfoEpg).contains("Early edition"));
        assertTrue(playing().startsWith(server.baseUrl() + "/media/101"));
        // Reaching the last loaded channel asks the portal for the next page.
        PlayerFragment.nextButton.performClick();
        idleUntil(() -> PlayerFragment.loadedPages == 1);
        // The new page adds two channels after the first two, so index 2 is its first entry,
        // Morning News.
        assertEquals(4, PlayerFragment.channels.size());
        assertEquals("Morning News", PlayerFragment.channels.get(2).name);
    }

    @Test
    public void savesThePositionAndOffersToResume() {
        plain();
        launch(2);
        VlcPlayerFragment vlc = (VlcPlayerFragment) PlayerFragment.player;
        // Position 0.4 is set on VLC, and moving to the next channel saves it.
        vlc.mediaPlayer.setPosition(0.4f);
        PlayerFragment.nextButton.performClick();
        SubscriptionHolder key = new SubscriptionHolder();
        key.program = new LastTimePlayed();
        // With no profile set, the saved row is keyed as fast play by the channel url, with VLC
        // (1) as the player.
        key.program.isFastPlay = true;
        key.program.fastPlayUrlOrPath = server.baseUrl() + "/media/101";
        key.program.videoPlayer = 1;
        idleUntil(() -> saved(key) != null);
        assertEquals(0.4f, saved(key).lastPoint, 0.001f);
        // Back on that channel, once it plays, the saved position is offered.
        PlayerFragment.prevButton.performClick();
        // Back on Ch1, the resume prompt appears once it plays, and lastSeekPosition holds the
        // saved 0.4.
        idleUntil(() -> PlayerFragment.resumePromptShown);
        assertEquals(app.getString(R.string.play_last_position), message(dialog()));
        assertEquals(0.4f, PlayerFragment.lastSeekPosition, 0.001f);
    }

    LastTimePlayed saved(SubscriptionHolder key) {
        // Opens the helper with argument 1 and closes it after the read; channel is the matching
        // row or null.
        AppDatabaseHelper db = new AppDatabaseHelper(app, 1);
        LastTimePlayed row = db.getLastTimePlayed(key).channel;
        db.closeDatabase();
        return row;
    }

    @Test
    public void keepsTheLastHundredPositions() {
        AppDatabaseHelper db = new AppDatabaseHelper(app, 2);
        // 101 rows, file0 to file100, each stored with status 1.
        for (int i = 0; i <= 100; i++) {
            ProgramHolder row = new ProgramHolder();
            row.program = new LastTimePlayed();
            row.program.isFastPlay = true;
            row.program.fastPlayUrlOrPath = "file" + i;
            row.program.lastPoint = 0.5f;
            assertEquals(1, db.addLastTimePlayed(row).status);
        }
        // Only 100 rows remain: the first, file0, was dropped, and looking it up gives status 5.
        assertEquals(100, db.getAllLastTimePlayed().channels.size());
        SubscriptionHolder oldest = new SubscriptionHolder();
        oldest.program = new LastTimePlayed();
        oldest.program.isFastPlay = true;
        oldest.program.fastPlayUrlOrPath = "file0";
        oldest.program.videoPlayer = 1;
        assertEquals(5, db.getLastTimePlayed(oldest).status);
        db.closeDatabase();
    }

    @Test
    public void hourlyAdOpensTheAdScreenOnlyWhenAnAdIsLoaded() {
        // A last ad time of 0 makes an hour long past.
        settings(1, false, 1, 0);
        launch(1);
        // An hour has passed, but no ad is loaded: playback goes on.
        assertTrue(playing().endsWith("/media/101"));
        // No ad is loaded, so no other screen starts.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        BannerAdHelper.nativeAdLoader = new MaxNativeAdLoader("unit", screen);
        BannerAdHelper.adsLoaded = true;
        // With a loader and adsLoaded set, the next channel-view refresh starts VideoPubActivity,
        // stores the current item (id 1) as last played and pauses VLC.
        PlayerFragment.updateChannelView(true);
        assertEquals(VideoPubActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, AppState.lastItemPlayed.itemId);
        assertFalse(((VlcPlayerFragment) PlayerFragment.player).mediaPlayer.isPlaying());
        // Once an interstitial is dismissed, its time is stored and the channel plays on.
        new InterstitialListener().onAdHidden(null);
        // Playback resumes, and no further screen is started after the dismissal.
        assertTrue(((VlcPlayerFragment) PlayerFragment.player).mediaPlayer.isPlaying());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void trackPopupsHandTheChoiceToTheEngine() {
        plain();
        launch(1);
        String off = app.getString(R.string.disable);
        // The lists are video, audio and subtitles; with a single video entry the video selector
        // stays hidden.
        PlayerFragment.setupTrackButtons(new ArrayList<>(Arrays.asList("0 -- Main")),
                new ArrayList<>(Arrays.asList("1 -- English", "2 -- French")), new ArrayList<>(Arrays.asList(off, "3 -- Subs")));
        assertEquals(View.GONE, screen.findViewById(R.id.custom_exo_track_selector_video).getVisibility());
        screen.findViewById(R.id.custom_exo_track_selector_audio).performClick();
        choose(ShadowPopupMenu.getLatestPopupMenu(), "2 -- French");
        // Choosing "2 -- French" stores 2, the number before " -- ".
        assertEquals(2, VlcPlayerFragment.audioTrack);
        screen.findViewById(R.id.custom_exo_track_selector_subtitle).performClick();
        choose(ShadowPopupMenu.getLatestPopupMenu(), "3 -- Subs");
        assertEquals(3, VlcPlayerFragment.subtitleTrack);
        screen.findViewById(R.id.custom_exo_track_selector_subtitle).performClick();
        choose(ShadowPopupMenu.getLatestPopupMenu(), off);
        // The disable entry sets the subtitle track to -1.
        assertEquals(-1, VlcPlayerFragment.subtitleTrack);
        // Both chosen flags stay set after any pick, the disable entry included.
        assertTrue(VlcPlayerFragment.audioTrackChosen && VlcPlayerFragment.subtitleTrackChosen);
    }

    @Test
    public void goBackLeavesThePlayer() {
        plain();
        launch(2);
        screen.findViewById(R.id.go_back).performClick();
        // go_back finishes the screen.
        assertTrue(screen.isFinishing());
        assertNotNull(AppState.lastItemPlayed);
        // Without a profile, the stored last item has no positive item id.
        assertFalse(AppState.lastItemPlayed.itemId > 0);
    }
}
