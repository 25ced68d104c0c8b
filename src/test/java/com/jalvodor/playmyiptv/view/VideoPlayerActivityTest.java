/*
 * Robolectric tests of VideoPlayerActivity that feed key codes straight into onKeyDown and watch
 * the player and the overlay views react. Each test resets PlayerFragmentTest's shared state and
 * starts a fresh provider server. It fills PlayerFragment.channels from that server before opening
 * the screen, and afterwards closes all players and stops the server. The second test follows the
 * screen clock's broadcast receiver from registration to removal and across a settings change.
 */
package com.jalvodor.playmyiptv.view;

import static com.jalvodor.playmyiptv.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.jalvodor.playmyiptv.R;
import com.jalvodor.playmyiptv.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import app.model.DownloadHolder;
import app.playback.PlayerFragment;
import app.playback.PlayerFragmentTest;
import app.playback.VlcPlayerFragment;
import database.AppDatabaseHelper;
import entities.Download;
import provider.ProviderServer;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {
    ProviderServer server;
    VideoPlayerActivity screen;

    @Before
    public void setUp() throws Exception {
        PlayerFragmentTest.reset();
        server = TestSupport.startProvider();
    }

    @After
    public void tearDown() {
        PlayerFragmentTest.closeAll();
        // Players are closed before the server they stream from is stopped.
        server.stop();
    }

    ActivityController<VideoPlayerActivity> launch(int count) {
        // Channels go into the static list before the screen opens, and launch returns only once
        // the player has resumed.
        PlayerFragment.channels = PlayerFragmentTest.channels(server, count);
        ActivityController<VideoPlayerActivity> controller = PlayerFragmentTest.open(VideoPlayerActivity.class);
        screen = controller.get();
        idleUntil(() -> PlayerFragment.player.isResumed());
        return controller;
    }

    void key(int code) {
        // Calls onKeyDown directly, skipping the window's key dispatch.
        screen.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
        idleUntil(() -> true);
    }

    int shown(int id) {
        return screen.findViewById(id).getVisibility();
    }

    @Test
    public void remoteKeysDriveThePlayer() {
        PlayerFragmentTest.plain();
        launch(3);
        // launch(3) starts on /media/101: DPAD_DOWN moves to 102, DPAD_UP goes back to 101, and
        // MEDIA_NEXT moves to 102 again.
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(PlayerFragmentTest.playing().endsWith("/media/102"));
        key(KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(PlayerFragmentTest.playing().endsWith("/media/101"));
        key(KeyEvent.KEYCODE_MEDIA_NEXT);
        assertTrue(PlayerFragmentTest.playing().endsWith("/media/102"));
        key(KeyEvent.KEYCODE_MEDIA_PAUSE);
        assertFalse(((VlcPlayerFragment) PlayerFragment.player).mediaPlayer.isPlaying());
        // PLAY_PAUSE toggles, so after the explicit pause it resumes playback.
        key(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertTrue(((VlcPlayerFragment) PlayerFragment.player).mediaPlayer.isPlaying());
        key(KeyEvent.KEYCODE_BACK);
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(View.VISIBLE, shown(R.id.play_list));
        // Back closes the overlays first, one at a time, and then the screen.
        key(KeyEvent.KEYCODE_BACK);
        assertEquals(View.GONE, shown(R.id.play_list));
        key(KeyEvent.KEYCODE_ENTER);
        assertEquals(View.VISIBLE, shown(R.id.playerController));
        key(KeyEvent.KEYCODE_BACK);
        assertEquals(View.GONE, shown(R.id.playerController));
        assertFalse(screen.isFinishing());
        key(KeyEvent.KEYCODE_BACK);
        assertTrue(screen.isFinishing());
    }

    boolean registered() {
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            // Matches by identity against the static VideoPlayerActivity.playerReceiver, so only
            // that exact object counts as registered.
            if (w.getBroadcastReceiver() == VideoPlayerActivity.playerReceiver) return true;
        }
        return false;
    }

    @Test
    public void screenClockTicksWhileShownAndItsReceiverGoes() {
        Application app = RuntimeEnvironment.getApplication();
        PlayerFragmentTest.settings(1, true, 3, System.currentTimeMillis() / 1000);
        ActivityController<VideoPlayerActivity> controller = launch(1);
        TextView clock = screen.findViewById(R.id.screenClock);
        assertEquals(View.VISIBLE, clock.getVisibility());
        // A 25sp text size in pixels is 25 times scaledDensity, e.g. 50 px at a scaledDensity of
        // 2, checked within 0.01.
        assertEquals(25 * app.getResources().getDisplayMetrics().scaledDensity, clock.getTextSize(), 0.01f);
        assertTrue(registered());
        // The text is cleared first so that the tick's rewrite to a two-digit hours and minutes
        // time can be seen.
        clock.setText("");
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idleUntil(() -> clock.getText().toString().matches("\\d\\d:\\d\\d"));
        controller.pause().stop();
        assertFalse(registered());
        // Turned off in the settings meanwhile: the next visit has no clock and nothing to unregister.
        DownloadHolder off = new DownloadHolder();
        off.download = new Download();
        // Only screenClockChanged is set on the holder; after this update the restarted screen
        // shows no clock.
        off.download.screenClockChanged = true;
        AppDatabaseHelper db = new AppDatabaseHelper(app, 2);
        db.updateSettings(off);
        db.closeDatabase();
        // The same activity instance comes back through restart and resume, so screen still points
        // at it and the clock view is looked up again.
        controller.restart().resume();
        idleUntil(() -> PlayerFragment.player.isResumed());
        assertEquals(View.GONE, screen.findViewById(R.id.screenClock).getVisibility());
        controller.pause().stop();
    }
}
