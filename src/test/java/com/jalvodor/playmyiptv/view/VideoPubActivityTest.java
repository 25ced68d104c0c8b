/*
 * A single Robolectric test of VideoPubActivity that advances the main looper's clock. It checks
 * the close button's countdown, that closing is refused until the countdown ends, and that closing
 * stores the time in the settings.
 */
package com.jalvodor.playmyiptv.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import com.jalvodor.playmyiptv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.playback.PlayerFragmentTest;
import database.AppDatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class VideoPubActivityTest {
    @Test
    public void closesAfterTheCountdownAndStoresTheAdTime() {
        PlayerFragmentTest.reset();
        PlayerFragmentTest.settings(1, false, 1, 0);
        VideoPubActivity screen = PlayerFragmentTest.open(VideoPubActivity.class).get();
        assertEquals("5", screen.closeButton.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The label drops by one each second: "5" at the start, "3" after 2 seconds.
        assertEquals("3", screen.closeButton.getText().toString());
        // Neither the button nor Back closes the screen before the countdown ends.
        screen.closeButton.performClick();
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(screen.isFinishing());
        // Four more seconds make 6 in all, past the 5-second countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(screen.getString(R.string.close), screen.closeButton.getText().toString());
        screen.closeButton.performClick();
        assertTrue(screen.isFinishing());
        AppDatabaseHelper db = new AppDatabaseHelper(screen, 1);
        // lastTimePlayed is in seconds, so it must be less than 5 seconds behind now.
        assertTrue(System.currentTimeMillis() / 1000 - db.getSettings().program.lastTimePlayed < 5);
        db.closeDatabase();
        PlayerFragmentTest.closeAll();
    }
}
