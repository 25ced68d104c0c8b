/*
 * Robolectric tests drive the profile-list screen from start to finish. Static helpers write the
 * settings row and the profiles straight into the app database, open the screen, tap grid tiles or
 * navigation buttons, and report where each step ends: the short class name of the next started
 * activity, or the text of the alert shown. Static AppState and BannerAdHelper fields outlive a
 * test, so reset() clears them before each one. A provider server, started only by tests that call
 * base(), is stopped in stop(). Settings and profiles must be stored before open(), because the
 * grid reads them when the activity is set up.
 */
package com.jalvodor.playmyiptv.view;

import static com.jalvodor.playmyiptv.TestSupport.answer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.jalvodor.playmyiptv.R;
import com.jalvodor.playmyiptv.TestSupport;
import com.jalvodor.playmyiptv.business.models.Profile;
import com.jalvodor.playmyiptv.business.models.enums.ProfileType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.adapters.ProfileGridAdapter;
import app.core.BannerAdHelper;
import app.core.DialogUtils;
import app.http.HttpMethod;
import app.license.LicenseCallback;
import app.model.ProfileIconState;
import app.models.ListItem;
import app.playback.PlayerFragment;
import app.state.AppState;
import database.AppDatabaseHelper;
import entities.LastItemPlayed;
import entities.CategoryGroup;
import entities.ChannelGroup;
import entities.Download;
import provider.ProviderServer;
import strings.StringLookup;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Assigned only by base(); it stays null for tests that never start the provider, and stop()
     * checks for that.
     */
    private ProviderServer server;

    /** The settings row, as the first run stores it; a password turns parental control on. */
    static void settings(boolean loadLastChannel, String password, int theme) {
        Download d = new Download();
        d.loadLastChannel = loadLastChannel;
        d.isEnabledParentalControl = password != null;
        d.parentalControlPassword = password == null ? "" : password;
        d.selectedTheme = theme;
        LicenseCallback row = new LicenseCallback();
        row.target = d;
        // A fresh helper per call, closed at once, so the screen opened afterwards reads the row
        // through its own connection.
        AppDatabaseHelper db = new AppDatabaseHelper(RuntimeEnvironment.getApplication(), 2);
        assertEquals(1, db.saveSettings(row).status);
        db.close();
    }

    /** Stores a profile (MAC, user and password of the sample catalogue; a file profile names a copy of its playlist). */
    static long addProfile(String name, ProfileType type, String url, boolean locked) {
        Profile p = new Profile();
        p.Name = name;
        p.Type = type;
        p.Url = url;
        p.Mac = "00:1A:79:00:00:01";
        p.User = "demo";
        p.Pass = "secret";
        // MAC portals are asked with POST, the others with GET.
        p.HttpMethodType = type == ProfileType.Mac ? HttpMethod.POST : HttpMethod.GET;
        p.Position = 1;
        p.Color = 4;
        p.IsEnabledParentalControl = locked;
        // Only file profiles get FileName and FilePath. The test that plays one writes the
        // playlist into the files directory under the profile id plus the same StringLookup
        // suffix.
        if (type == ProfileType.M3uFile) {
            p.FileName = name + StringLookup.get(60);
            p.FilePath = "file:///sdcard/" + p.FileName;
        }
        ProfileIconState s = new ProfileIconState();
        s.profile = p;
        AppDatabaseHelper db = new AppDatabaseHelper(RuntimeEnvironment.getApplication(), 2);
        long id = db.addProfile(s).timestamp;
        db.close();
        return id;
    }

    /** The profile list; it closes itself once the list has loaded (the licence-type check). */
    static ProfileActivity open() {
        // setup() runs create, start and resume, so the list loads. Waiting for isFinishing means
        // the grid is filled before any tap, and started activities are still recorded on the
        // finishing screen.
        ProfileActivity screen = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        TestSupport.idleUntil(screen::isFinishing);
        return screen;
    }

    /**
     * Matches by name against the adapter's own item list, so positions stay right after a search
     * filter. Every tile with that name is clicked; with no match nothing happens, and a later
     * next() just keeps waiting.
     */
    static void tap(Activity screen, String name) {
        GridView grid = screen.findViewById(R.id.custom_grid_view);
        List<ListItem> items = ((ProfileGridAdapter) grid.getAdapter()).items;
        for (int i = 0; i < items.size(); i++) if (items.get(i).name.equals(name)) grid.performItemClick(null, i, i);
    }

    /** What a step ends in: the screen started next, or the text of the message shown (then closed). */
    static String next(Activity screen) {
        // ProgressDialog is an AlertDialog subclass. Excluding it stops the loading dialog from
        // being read as the step's outcome.
        TestSupport.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null || showing() != null && !(showing() instanceof ProgressDialog));
        // getNextStartedActivity consumes the intent, so the next call sees only later starts. A
        // short name such as ".view.GroupActivity" becomes "GroupActivity".
        if (shadowOf(screen).peekNextStartedActivity() != null) return shadowOf(screen).getNextStartedActivity().getComponent().getShortClassName().replace(".view.", "");
        String text = String.valueOf(shadowOf(showing()).getMessage());
        // Closing the message with its positive button keeps showing() from returning it again on
        // the next step.
        press(DialogInterface.BUTTON_POSITIVE);
        return text;
    }

    static AlertDialog showing() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // A dismissed dialog stays the latest one, so it counts only while it is still showing.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    static void press(int button) {
        showing().getButton(button).performClick();
        TestSupport.idleUntil(() -> true);
    }


    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        TestSupport.idleUntil(() -> true);
    }

    @Before
    public void reset() {
        // Static flags and the last played item persist across tests in one runner. An unlock or
        // an ad object left by an earlier test would change which branch the screen takes.
        TestSupport.forgetEarlierScreens();
        AppState.loadLastChannel = AppState.firstRun = AppState.unlocked = AppState.parentalLockEnabled = false;
        AppState.lastItemPlayed = new LastItemPlayed();
        BannerAdHelper.nativeAdLoader = null;
        BannerAdHelper.interstitialAd = null;
        BannerAdHelper.adsLoaded = false;
    }

    @After
    public void stop() {
        // Hides any loading dialog a failed or unfinished step left behind, so it cannot surface
        // in the next test.
        DialogUtils.hideLoading();
        if (server != null) server.stop();
    }

    private String base() throws Exception {
        server = TestSupport.startProvider();
        return server.baseUrl();
    }

    @Test
    public void listShowsProfilesWithAddTileAndFiltersBySearch() {
        // The first opening has no profiles: only the "+" tile is shown and the edit button is
        // hidden. The screen reads profiles when it opens, so it is opened again after two are
        // added.
        settings(false, null, 1);
        ProfileActivity screen = open();
        GridView grid = screen.findViewById(R.id.custom_grid_view);
        assertEquals(1, grid.getCount());
        assertEquals(View.GONE, screen.findViewById(R.id.navigation_bar_edit_button).getVisibility());
        addProfile("News box", ProfileType.Mac, "http://portal.example", false);
        addProfile("Sea", ProfileType.M3uUrl, "http://lists.example/sea", false);
        screen = open();
        grid = screen.findViewById(R.id.custom_grid_view);
        // Two profiles and the "+" tile.
        assertEquals(3, grid.getCount());
        assertTrue(TestSupport.visibleTexts(screen).containsAll(List.of("[row] News box", "[row] Sea")));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.navigation_bar_edit_button).getVisibility());
        click(screen, R.id.navigation_bar_search_button);
        // The search is case-insensitive: "SEA" keeps only "Sea" plus the "+" tile, giving a count
        // of 2 with "Sea" first.
        answer("SEA");
        assertEquals("Sea", ((ListItem) grid.getAdapter().getItem(0)).name);
        assertEquals(2, grid.getCount());
        tap(screen, "+");
        assertEquals("CreateProfileActivity", next(screen));
    }

    @Test
    public void tappingAProfileLoadsItsSourceByType() throws Exception {
        String base = base();
        settings(false, null, 1);
        addProfile("Portal", ProfileType.Mac, base, false);
        addProfile("Xtream", ProfileType.XtreamCodesApi, base, false);
        long file = addProfile("File", ProfileType.M3uFile, null, false);
        // Copies the served playlist to the name the screen reads for a file profile: the profile
        // id followed by the same suffix addProfile used.
        Files.write(new File(app.getFilesDir(), file + StringLookup.get(60)).toPath(), new URL(base + "/playlist.m3u").openStream().readAllBytes());
        addProfile("Direct", ProfileType.VideoOrAudioUrl, base + "/media/101", false);
        addProfile("Playlist", ProfileType.M3uUrl, base + "/playlist.m3u", false);
        ProfileActivity screen = open();
        // Portal and Xtream profiles are both served by the local provider, and both must yield
        // the same first three TV groups.
        for (String name : new String[]{"Portal", "Xtream"}) {
            tap(screen, name);
            assertEquals(name, "GroupActivity", next(screen));
            assertEquals(name, AppState.currentProfile.Name);
            List<ChannelGroup> tv = ((CategoryGroup) AppState.recentChannels.get(0)).groups;
            assertEquals(List.of("News", "Sport", "Adults"), List.of(tv.get(0).name, tv.get(1).name, tv.get(2).name));
        }
        tap(screen, "File");
        assertEquals("GroupActivity", next(screen));
        // The file profile's playlist yields four entries in AppState.recentChannels.
        assertEquals(4, AppState.recentChannels.size());
        tap(screen, "Direct");
        assertEquals("VideoPlayerActivity", next(screen));
        // A direct media profile skips the groups screen and hands its URL to the player as the
        // only channel.
        assertEquals(base + "/media/101", PlayerFragment.channels.get(0).url);
        // An M3U URL stops at its hidden request method, with the code's own error.
        tap(screen, "Playlist");
        assertEquals(app.getString(R.string.unknown_error) + "\n\njava.net.ProtocolException: Invalid HTTP method: " + StringLookup.get(41), next(screen));
    }

    @Test
    public void loadErrorsShowTheirMessages() throws Exception {
        String base = base();
        // Binding port 0 gets a free port, and closing the socket leaves nothing listening there.
        // Connecting to it is refused, which must produce unable_to_connectoHost.
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        settings(false, null, 1);
        addProfile("Down", ProfileType.Mac, "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + closed, false);
        addProfile("No file", ProfileType.M3uFile, null, false);
        long wrong = addProfile("Wrong pass", ProfileType.XtreamCodesApi, base, false);
        AppDatabaseHelper db = new AppDatabaseHelper(app, 2);
        // addProfile always stores "secret", so the password is changed afterwards through SQL.
        // With 'nope', the provider's answer must lead to profile_not_exists.
        db.database.execSQL("UPDATE Profile SET Pass = 'nope' WHERE Id = ?", new Object[]{wrong});
        db.close();
        ProfileActivity screen = open();
        tap(screen, "Down");
        assertEquals(app.getString(R.string.unable_to_connectoHost), next(screen));
        tap(screen, "No file");
        assertEquals(app.getString(R.string.file_not_exists), next(screen));
        tap(screen, "Wrong pass");
        assertEquals(app.getString(R.string.profile_not_exists), next(screen));
        // None of the three failures may start a screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void failedListWithAStoredProfileToOpenShowsTheError() {
        // The activity is created and started but not resumed, so the list load never runs. A
        // failed result with status 2 is then fed to onResult directly, with loadLastChannel on
        // and a stored profile id set.
        ProfileActivity screen = Robolectric.buildActivity(ProfileActivity.class).create().start().get();
        AppState.loadLastChannel = true;
        AppState.autoPlay = false;
        AppState.lastItemPlayed.profileId = 1;
        app.models.ProfileListItem failed = new app.models.ProfileListItem();
        failed.status = 2;
        failed.message = "disk I/O error";
        screen.onResult(failed);
        // The grid's own loading dialog comes and goes above the message.
        assertTrue(org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && !(d instanceof ProgressDialog)
                && (app.getString(R.string.unknown_error) + "\n\ndisk I/O error").equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))));
    }

    @Test
    public void securePortalWithoutAPortIsAskedOnTheSecurePort() throws Exception {
        settings(false, null, 1);
        addProfile("Secure", ProfileType.Mac, "https://portal.example", false);
        // A loopback proxy notes where the app asks to be tunnelled to, then hangs up.
        List<String> asked = new CopyOnWriteArrayList<>();
        try (ServerSocket proxy = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            // Records the first line of each connection, then closes it. The loop ends when accept
            // throws because the try-with-resources closed the server socket.
            new Thread(() -> {
                while (true) try (Socket s = proxy.accept()) {
                    asked.add(new BufferedReader(new InputStreamReader(s.getInputStream())).readLine());
                } catch (IOException closed) {
                    return;
                }
            }).start();
            // These JVM proxy properties route HTTPS connections through the loopback socket. A
            // tunnelled HTTPS request opens with "CONNECT host:port HTTP/1.1".
            System.setProperty("https.proxyHost", proxy.getInetAddress().getHostAddress());
            System.setProperty("https.proxyPort", String.valueOf(proxy.getLocalPort()));
            ProfileActivity screen = open();
            tap(screen, "Secure");
            // The proxy hangs up, so the step ends in an error message. next() waits for it and
            // closes it.
            next(screen);
        } finally {
            // Cleared in finally so later tests do not send HTTPS through a closed proxy.
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
        // The URL names no port, so the tunnel must be asked for 443.
        assertEquals("CONNECT portal.example:443 HTTP/1.1", asked.get(0));
    }

    @Test
    public void lockedProfileAndAddTileAskForParentalPassword() {
        settings(false, "1234", 1);
        addProfile("Kids", ProfileType.VideoOrAudioUrl, "http://media.example/kids.mp4", true);
        ProfileActivity screen = open();
        // A locked profile asks for the password from settings. "0000" gives wrong_password,
        // "1234" opens the player and sets AppState.unlocked, and the "+" tile asks as well.
        tap(screen, "Kids");
        answer("0000");
        assertEquals(app.getString(R.string.wrong_password), next(screen));
        tap(screen, "Kids");
        answer("1234");
        assertEquals("VideoPlayerActivity", next(screen));
        assertTrue(AppState.unlocked);
        tap(screen, "+");
        answer("1234");
        assertEquals("CreateProfileActivity", next(screen));
    }

    @Test
    public void navigationBarOpensScreens() {
        settings(false, null, 1);
        // One profile is stored so the edit button is visible and can be clicked.
        addProfile("A", ProfileType.VideoOrAudioUrl, "http://media.example/a.mp4", false);
        ProfileActivity screen = open();
        click(screen, R.id.navigation_bar_fast_play_button);
        assertEquals("FastPlayActivity", next(screen));
        click(screen, R.id.navigation_bar_info_button);
        assertEquals("InfoActivity", next(screen));
        click(screen, R.id.navigation_bar_settings_button);
        assertEquals("SettingsActivity", next(screen));
        click(screen, R.id.navigation_bar_edit_button);
        assertEquals("EditProfileActivity", next(screen));
    }

    @Test
    public void editAndSettingsAskForParentalPassword() {
        settings(false, "1234", 1);
        addProfile("A", ProfileType.VideoOrAudioUrl, "http://media.example/a.mp4", false);
        ProfileActivity screen = open();
        click(screen, R.id.navigation_bar_edit_button);
        // A partial password such as "12" is refused just like a wrong one.
        answer("12");
        assertEquals(app.getString(R.string.wrong_password), next(screen));
        click(screen, R.id.navigation_bar_edit_button);
        answer("1234");
        assertEquals("EditProfileActivity", next(screen));
        click(screen, R.id.navigation_bar_settings_button);
        answer("1234");
        assertEquals("SettingsActivity", next(screen));
    }

    @Test
    public void exitBackTwiceFocusAndDpadKeys() {
        // Not resumed: the list, and the check that closes the app after it, have not run.
        ProfileActivity screen = Robolectric.buildActivity(ProfileActivity.class).create().start().get();
        click(screen, R.id.navigation_bar_exit_button);
        // The exit button only asks. Negative keeps the screen, and positive finishes it.
        assertEquals(app.getString(R.string.are_you_sure), String.valueOf(shadowOf(showing()).getMessage()));
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(screen.isFinishing());
        click(screen, R.id.navigation_bar_exit_button);
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());

        screen = Robolectric.buildActivity(ProfileActivity.class).create().start().get();
        // The first back press only shows a toast and keeps the screen. A second press finishes
        // it.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(app.getString(R.string.press_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());

        // Focus regained: the system bars are hidden again half a second later.
        View decor = screen.getWindow().getDecorView();
        // Clears the flags first, so the value read after half a second shows they were set again.
        decor.setSystemUiVisibility(0);
        screen.onWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1798, decor.getSystemUiVisibility());

        // A D-pad key drops the interstitial and makes the native ad loader; no ad loads here.
        BannerAdHelper.interstitialAd = new MaxInterstitialAd("unit", screen);
        screen.onKeyUp(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        assertTrue(BannerAdHelper.adsLoaded);
        assertNull(BannerAdHelper.interstitialAd);
        assertNotNull(BannerAdHelper.nativeAdLoader);
    }
}
