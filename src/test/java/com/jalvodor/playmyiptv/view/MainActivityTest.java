/*
 * Robolectric tests for the launch screen: first-run defaults, the theme taken from stored
 * settings, reopening the last profile, back from that profile, and the crash restart dialog. Each
 * test starts from cleared earlier screens and reset AppState flags, and a loading dialog left
 * open is hidden afterwards. Settings and profiles are stored through ProfileActivityTest helpers
 * before launch, because MainActivity reads them from the database. keptOnScreen reads the splash
 * screen's keep condition to tell whether the splash is still held.
 */
package com.jalvodor.playmyiptv.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.splashscreen.SplashScreen;

import com.jalvodor.playmyiptv.R;
import com.jalvodor.playmyiptv.TestSupport;
import com.jalvodor.playmyiptv.business.models.enums.ProfileType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import app.core.DialogUtils;
import app.model.GroupHolder;
import app.state.AppState;
import database.AppDatabaseHelper;
import entities.LastItemPlayed;
import provider.ProviderServer;
import strings.StringLookup;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void closeLoading() {
        DialogUtils.hideLoading();
    }

    @Before
    public void reset() {
        TestSupport.forgetEarlierScreens();
        // lastItemPlayed is nulled so that each launch must fill it from the database.
        AppState.loadLastChannel = AppState.firstRun = AppState.autoPlay = false;
        AppState.lastItemPlayed = null;
    }

    private MainActivity launch(Intent intent) {
        // The explicit component lets tests pass their own action, categories or extras to
        // MainActivity.
        return Robolectric.buildActivity(MainActivity.class, intent.setClassName(app, MainActivity.class.getName())).setup().get();
    }

    private MainActivity launch() {
        return launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /** Whether the splash screen stays up, by the condition MainActivity set on it. */
    private static boolean keptOnScreen(MainActivity main) throws Exception {
        // Both fields are private androidx internals reached by name, so a renamed field makes
        // this throw NoSuchFieldException.
        Field impl = SplashScreen.class.getDeclaredField("impl");
        impl.setAccessible(true);
        Object splash = impl.get(main.splashScreen);
        Field condition = splash.getClass().getSuperclass().getDeclaredField("splashScreenWaitPredicate");
        condition.setAccessible(true);
        return ((SplashScreen.KeepOnScreenCondition) condition.get(splash)).shouldKeepOnScreen();
    }

    @Test
    public void firstLaunchStoresDefaultSettingsAndOpensProfileList() throws Exception {
        MainActivity main = launch();
        // A normal launch finishes MainActivity once it has handed over to the next screen.
        assertTrue(main.isFinishing());
        // First run: no settings row yet, so the default one is stored and the dark theme is used.
        assertTrue(AppState.firstRun);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        AppDatabaseHelper db = new AppDatabaseHelper(app, 1);
        assertEquals(1, db.getSettings().status);
        db.close();
        assertTrue(keptOnScreen(main));
        // The profile list follows, with the disclaimer shown once, on the first run.
        Activity list = TestSupport.startNext();
        assertTrue(list instanceof ProfileActivity);
        assertEquals(app.getString(R.string.disclaimer_text), ProfileActivityTest.next(list));
    }

    @Test
    public void themeFollowsStoredSetting() {
        // Settings theme 1 dark, 2 light, 3 automatic.
        int[] modes = {AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM};
        for (int theme = 1; theme <= 3; theme++) {
            // Deleting the database before each pass leaves only that pass's settings row. Theme 2
            // maps to modes[1], MODE_NIGHT_NO.
            app.deleteDatabase("Play_My_IPTV.db");
            ProfileActivityTest.settings(false, null, theme);
            launch();
            assertEquals(modes[theme - 1], AppCompatDelegate.getDefaultNightMode());
        }
    }

    @Test
    public void loadLastChannelReopensLastProfile() {
        ProfileActivityTest.settings(true, null, 1);
        launch();
        // Nothing played yet: an empty last item.
        assertTrue(AppState.loadLastChannel);
        // With nothing played, the loaded last item has profile id 0.
        assertEquals(0, AppState.lastItemPlayed.profileId);
        GroupHolder last = new GroupHolder();
        last.group = new LastItemPlayed();
        last.group.profileId = ProfileActivityTest.addProfile("Radio", ProfileType.VideoOrAudioUrl, "http://media.example/radio.mp3", false);
        AppDatabaseHelper db = new AppDatabaseHelper(app, 2);
        assertEquals(1, db.saveLastItemPlayed(last).status);
        db.close();
        launch();
        assertEquals(last.group.profileId, AppState.lastItemPlayed.profileId);
        // The profile list opens that profile by itself.
        assertEquals("VideoPlayerActivity", ProfileActivityTest.next(TestSupport.startNext()));
    }

    @Test
    public void backFromTheReopenedProfileStaysOnTheProfileList() throws Exception {
        // A local provider server lets the Xtream profile load. It is stopped in finally even when
        // an assertion fails.
        ProviderServer server = TestSupport.startProvider();
        try {
            ProfileActivityTest.settings(true, null, 1);
            GroupHolder last = new GroupHolder();
            last.group = new LastItemPlayed();
            last.group.profileId = ProfileActivityTest.addProfile("Portal", ProfileType.XtreamCodesApi, server.baseUrl(), false);
            AppDatabaseHelper db = new AppDatabaseHelper(app, 2);
            assertEquals(1, db.saveLastItemPlayed(last).status);
            db.close();
            launch();
            Activity first = TestSupport.startNext();
            // The first profile list opens the remembered profile on its own after loading, so the
            // test waits until something is queued.
            TestSupport.idleUntil(() -> shadowOf(first).peekNextStartedActivity() != null);
            Activity tabs = TestSupport.startNext();
            assertTrue(tabs instanceof GroupActivity);
            tabs.findViewById(R.id.navigation_bar_back_button).performClick();
            Activity list = TestSupport.startNext();
            assertTrue(list instanceof ProfileActivity);
            // The list loads (and closes on the licence-type check) without opening the profile again.
            TestSupport.idleUntil(list::isFinishing);
            // A real second lets background threads finish before the last idle, so a late reopen
            // would show up in the queue checked below.
            Thread.sleep(1000);
            TestSupport.idleUntil(() -> true);
            assertEquals(null, shadowOf(list).getNextStartedActivity());
        } finally {
            server.stop();
        }
    }

    @Test
    public void crashTraceShowsRestartDialog() throws Exception {
        ProfileActivityTest.settings(true, null, 1);
        AppState.lastItemPlayed = new LastItemPlayed();
        // A non-zero profile id makes it visible that the crash path resets it to 0.
        AppState.lastItemPlayed.profileId = 3;
        // As CrashReporter hands the trace over.
        MainActivity main = launch(new Intent().putExtra(StringLookup.get(2), "java.lang.IllegalStateException: boom"));
        // With a trace extra, MainActivity stays open and releases the splash so the restart
        // dialog can be seen.
        assertFalse(main.isFinishing());
        assertFalse(keptOnScreen(main));
        assertEquals(app.getString(R.string.unknown_error), String.valueOf(shadowOf(ProfileActivityTest.showing()).getTitle()));
        // The code is the device id's MD5 (or "-") and the time.
        String[] around = app.getString(R.string.restart_app).split("@@Code@@");
        String message = String.valueOf(shadowOf(ProfileActivityTest.showing()).getMessage());
        // The text around the placeholder is quoted literally, and only the middle is a pattern:
        // "-" or 32 hex digits, a space, then digits.
        assertTrue(message, message.matches(java.util.regex.Pattern.quote(around[0]) + "(-|[0-9a-f]{32}) [0-9]+" + java.util.regex.Pattern.quote(around[1])));
        assertEquals(0, AppState.lastItemPlayed.profileId);
        // Accepting the restart finishes the screen, holds the splash again and starts
        // ProfileActivity.
        ProfileActivityTest.press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
        assertTrue(keptOnScreen(main));
        assertEquals(ProfileActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Declining the restart closes the app.
        main = launch(new Intent().putExtra(StringLookup.get(2), "trace"));
        // Declining finishes the screen without starting any other.
        ProfileActivityTest.press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(main.isFinishing());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }
}
