/*
 * Robolectric tests that drive VideoPlayerActivity with the ExoPlayer engine selected. The sources
 * are a local ProviderServer, a generated WAV file, or a port with nothing listening. They check
 * readiness, track choice, play and pause, the screen-fit toggle, the end-time line in the channel
 * info, and the retry limit for a stream that cannot be reached. The player keeps its channel list
 * and engine in statics of PlayerFragment, so setUp clears them through PlayerFragmentTest.reset,
 * and tearDown closes every opened screen and stops the server.
 */
package app.playback;

import static com.jalvodor.playmyiptv.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.jalvodor.playmyiptv.R;
import com.jalvodor.playmyiptv.TestSupport;
import com.jalvodor.playmyiptv.view.VideoPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;

import entities.Channel;
import provider.ProviderServer;

@RunWith(RobolectricTestRunner.class)
public class ExoPlayerControllerTest {
    /**
     * server is started fresh for each test in setUp; exo is set by launch once the player is
     * resumed.
     */
    ProviderServer server;
    ExoPlayerController exo;

    void launch(ArrayList<Channel> list) {
        // The list must be in the static field before the screen opens, and the cast is made only
        // after the player fragment reports resumed.
        PlayerFragment.channels = list;
        PlayerFragmentTest.open(VideoPlayerActivity.class);
        idleUntil(() -> PlayerFragment.player.isResumed());
        exo = (ExoPlayerController) PlayerFragment.player;
    }

    /** ExoPlayer waits between its own load retries on the clock, which runs only as the main looper is moved on. */
    static boolean tick() {
        // Moves the main looper's clock on by 500 ms on every poll, and returns true so it can sit
        // in front of && in idleUntil conditions.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        return true;
    }

    @Before
    public void setUp() throws Exception {
        PlayerFragmentTest.reset();
        // Player 2 selects ExoPlayer, the clock is off at size 1, and the last ad time is now, so
        // no hourly ad interrupts playback.
        PlayerFragmentTest.settings(2, false, 1, System.currentTimeMillis() / 1000);
        server = TestSupport.startProvider();
    }

    @After
    public void tearDown() {
        // closeAll tears down every screen opened through PlayerFragmentTest.open, this test's
        // included, before the server stops.
        PlayerFragmentTest.closeAll();
        server.stop();
    }

    @Test
    public void playsTheProviderStreamUntilReady() {
        // One channel, Ch1, served by the provider as /media/101.
        launch(PlayerFragmentTest.channels(server, 1));
        idleUntil(() -> exo.ready);
        assertEquals(Player.STATE_READY, exo.exoPlayer.getPlaybackState());
        // A positive duration shows the served stream has a finite, known length once ready.
        assertTrue(exo.exoPlayer.getDuration() > 0);
        // Track titles "n -- name" pick the n-th track of the type; the disable entry turns subtitles off.
        assertEquals("0 -- ", exo.trackTitles(exo.exoPlayer.getCurrentTracks(), C.TRACK_TYPE_AUDIO).get(0).substring(0, 5));
        // The leading number picks the track, so "0 -- Mono" selects the first audio track.
        exo.setAudioTrack("0 -- Mono");
        exo.setSubtitleTrack(exo.getString(R.string.disable));
        // Choosing an audio track leaves exactly one override, while disabling subtitles adds the
        // text type to the disabled types instead of adding an override.
        assertEquals(1, exo.exoPlayer.getTrackSelectionParameters().overrides.size());
        assertTrue(exo.exoPlayer.getTrackSelectionParameters().disabledTrackTypes.contains(C.TRACK_TYPE_TEXT));
        PlayerFragment.pauseButton.performClick();
        // Pause and play act on playWhenReady rather than stopping the player.
        assertTrue(!exo.exoPlayer.getPlayWhenReady());
        PlayerFragment.playButton.performClick();
        assertTrue(exo.exoPlayer.getPlayWhenReady());
        PlayerFragment.screenFitButton.performClick();
        // The first screen-fit press from mode 0 shows the fit_screen toast and switches the frame
        // to zoom.
        assertEquals(exo.getString(R.string.fit_screen), ShadowToast.getTextOfLatestToast());
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_ZOOM, exo.frame.getResizeMode());
    }

    @Test
    public void channelInfoTellsWhenALongFileEnds() throws Exception {
        // Six minutes of silent 8 kHz mono 8-bit PCM.
        int n = 8000 * 360;
        // 8000 samples a second for 360 s gives n = 2,880,000 one-byte samples after a 44-byte
        // header, written little-endian as WAV requires.
        java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + n).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        // In order: RIFF size 36 + n, a 16-byte fmt chunk, format 1 (PCM), 1 channel, 8000 Hz,
        // byte rate 8000 (8000 × 1 channel × 1 byte), block align 1, 8 bits, then the data chunk
        // of n bytes.
        wav.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(n);
        java.io.File file = java.io.File.createTempFile("long", ".wav");
        java.nio.file.Files.write(file.toPath(), wav.array());
        Channel c = new Channel();
        c.id = 1;
        c.name = "Long";
        c.url = file.getPath();
        // A local file with isLocalFile set, so playback does not touch the provider.
        c.isLocalFile = true;
        ArrayList<Channel> list = new ArrayList<>();
        list.add(c);
        launch(list);
        // tick moves the clock on each poll until the file is prepared.
        idleUntil(() -> tick() && exo.ready);
        assertTrue(exo.remainingTime() > 0);
        // After the DPAD_RIGHT key, the guide line must read the ends_at text followed by a
        // two-digit hour and minute.
        PlayerFragment.activity.onKeyDown(android.view.KeyEvent.KEYCODE_DPAD_RIGHT, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_DPAD_RIGHT));
        String info = ((android.widget.TextView) PlayerFragment.activity.findViewById(R.id.channelInfoEpg)).getText().toString();
        assertTrue(info, info.matches(exo.getString(R.string.ends_at) + " \\d\\d:\\d\\d"));
    }

    @Test
    public void anUnreachableStreamIsRetriedFiveTimes() throws Exception {
        int port;
        // Binding port 0 and closing the socket at once yields a free port with nothing listening,
        // so every connection is refused.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        Channel c = new Channel();
        c.id = 1;
        c.name = "Closed";
        c.url = "http://localhost:" + port + "/media/1";
        ArrayList<Channel> list = new ArrayList<>();
        list.add(c);
        launch(list);
        // Each error restarts the channel, five times in a row; the next error leaves it stopped.
        int[] most = {0};
        // most keeps the highest retryCount seen across polls, because the counter drops back to 0
        // after the last try. The wait ends only once it has reached 5 and then been reset.
        idleUntil(() -> tick() && (most[0] = Math.max(most[0], exo.retryCount)) == 5 && exo.retryCount == 0);
        // Once retries stop, the player still holds the last error.
        assertNotNull(exo.exoPlayer.getPlayerError());
    }
}
