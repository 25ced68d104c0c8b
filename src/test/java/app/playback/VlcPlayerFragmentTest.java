/*
 * Tests VlcPlayerFragment by driving it through VideoPlayerActivity. Each test fills
 * PlayerFragment's static channel list and opens the activity. It then waits until the static
 * player fragment has resumed and works the static buttons, checking the media player, toasts and
 * views. setUp resets the PlayerFragment statics through PlayerFragmentTest and starts a fresh
 * ProviderServer that supplies the channels. tearDown closes every screen and stops that server.
 * MediaFiles lets a content URI resolve to a temp file, so the content branch can be played.
 */
package app.playback;

import static com.jalvodor.playmyiptv.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.View;

import com.jalvodor.playmyiptv.R;
import com.jalvodor.playmyiptv.TestSupport;
import com.jalvodor.playmyiptv.view.VideoPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import entities.Channel;
import provider.ProviderServer;

@RunWith(RobolectricTestRunner.class)
public class VlcPlayerFragmentTest {
    /**
     * Started anew in each setUp and stopped in tearDown, so channels built from it are valid for
     * one test only.
     */
    ProviderServer server;
    VideoPlayerActivity screen;
    VlcPlayerFragment vlc;

    /** Serves the file named by the URI's last segment from the temp folder, as a document provider does. */
    public static class MediaFiles extends ContentProvider {
        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File(System.getProperty("java.io.tmpdir"), uri.getLastPathSegment()), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        /**
         * The remaining overrides only satisfy ContentProvider's abstract methods; onCreate
         * returns true so the provider counts as loaded.
         */
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * The list must be in place before the activity opens, because the fragment reads
     * PlayerFragment.channels as it starts; the cast relies on the player chosen under setUp's
     * settings being the VLC fragment.
     */
    void launch(ArrayList<Channel> list) {
        PlayerFragment.channels = list;
        screen = PlayerFragmentTest.open(VideoPlayerActivity.class).get();
        idleUntil(() -> PlayerFragment.player.isResumed());
        vlc = (VlcPlayerFragment) PlayerFragment.player;
    }

    /**
     * The name repeats the url, and isLocalFile marks the channel as a file or content URI rather
     * than a provider stream.
     */
    static Channel local(long id, String url) {
        Channel c = new Channel();
        c.id = id;
        c.name = url;
        c.url = url;
        c.isLocalFile = true;
        return c;
    }

    @Before
    public void setUp() throws Exception {
        PlayerFragmentTest.reset();
        PlayerFragmentTest.plain();
        server = TestSupport.startProvider();
    }

    @After
    public void tearDown() {
        PlayerFragmentTest.closeAll();
        server.stop();
    }

    @Test
    public void screenFitCyclesTheTenScalesWithTheirToast() {
        launch(PlayerFragmentTest.channels(server, 1));
        android.content.Context c = screen;
        List<String> shown = new ArrayList<>();
        // Eleven clicks for ten scales: clicks one to ten step through modes 1 to 10, and the
        // eleventh wraps back to mode 0, whose toast is best fit.
        for (int i = 0; i < 11; i++) {
            PlayerFragment.screenFitButton.performClick();
            shown.add(ShadowToast.getTextOfLatestToast());
        }
        assertEquals(List.of(c.getString(R.string.fit_screen), c.getString(R.string.fill), "16:9", "4:3", "16:10", "2.21:1",
                "2.35:1", "2.39:1", "5:4", c.getString(R.string.original), c.getString(R.string.best_fit)), shown);
        assertEquals(0, PlayerFragment.screenFitMode);
    }

    @Test
    public void transportButtonsSeekInStepsPauseAndResume() {
        launch(PlayerFragmentTest.channels(server, 1));
        // One step is 0.015 of the length: forward gives 0.5 + 0.015 = 0.515, shown as progress
        // 51, and two steps back give 0.515 - 0.03 = 0.485.
        vlc.mediaPlayer.setPosition(0.5f);
        PlayerFragment.ffwdButton.performClick();
        assertEquals(0.515f, vlc.position(), 0.0001f);
        // The progress bar follows the position once a second.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(51, vlc.seekBar.getProgress());
        PlayerFragment.rewButton.performClick();
        PlayerFragment.rewButton.performClick();
        assertEquals(0.485f, vlc.position(), 0.0001f);
        // A step back that would reach 0 is ignored.
        vlc.mediaPlayer.setPosition(0.01f);
        // From 0.01, a step back would give -0.005, so the position stays at 0.01.
        PlayerFragment.rewButton.performClick();
        assertEquals(0.01f, vlc.position(), 0.0001f);
        PlayerFragment.pauseButton.performClick();
        assertFalse(vlc.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, PlayerFragment.playButton.getVisibility());
        PlayerFragment.playButton.performClick();
        assertTrue(vlc.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, PlayerFragment.pauseButton.getVisibility());
    }

    @Test
    public void playsAFilePathAndAContentUri() throws Exception {
        File clip = File.createTempFile("clip", ".wav");
        // Three bytes are enough for the file to exist and open; nothing checks that they decode
        // as audio.
        Files.write(clip.toPath(), new byte[]{1, 2, 3});
        Robolectric.setupContentProvider(MediaFiles.class, "media.test");
        ArrayList<Channel> list = new ArrayList<>();
        list.add(local(1, clip.getPath()));
        list.add(local(2, "content://media.test/" + clip.getName()));
        launch(list);
        assertEquals(Uri.fromFile(clip).toString(), PlayerFragmentTest.playing());
        assertTrue(vlc.mediaPlayer.isPlaying());
        PlayerFragment.nextButton.performClick();
        assertEquals("fd://", PlayerFragmentTest.playing());
        assertTrue(vlc.mediaPlayer.isPlaying());
    }

    @Test
    public void aFailingStreamIsRetriedFiveTimes() {
        // The first channel comes from the server and plays; next then moves to a path that does
        // not exist.
        ArrayList<Channel> list = PlayerFragmentTest.channels(server, 1);
        list.add(local(2, "/missing/clip.mp4"));
        launch(list);
        PlayerFragment.nextButton.performClick();
        int most = 0;
        // Runs the main looper one task at a time, at most 200 tasks, and records the highest
        // retryCount seen while the retries are still pending.
        for (int i = 0; i < 200 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            most = Math.max(most, vlc.retryCount);
        }
        // The count peaks at 5, then goes back to 0 once the player gives up, and playback stays
        // stopped.
        assertEquals(5, most);
        assertEquals(0, vlc.retryCount);
        assertFalse(vlc.mediaPlayer.isPlaying());
    }

    @Test
    public void trackProbeShowsTheBackgroundWithoutVideo() {
        launch(PlayerFragmentTest.channels(server, 1));
        // After the track probe, the background image shows, while the video layout, the audio
        // track selector and the spinner are all hidden.
        idleUntil(() -> vlc.rootView.findViewById(R.id.vlcBackgroundImage).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, vlc.rootView.findViewById(R.id.vlc_video_layout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.custom_exo_track_selector_audio).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.progressBar_cyclic).getVisibility());
    }

    @Test
    public void trackTitlesGiveTheTrackId() {
        launch(PlayerFragmentTest.channels(server, 1));
        // Only the number before the first " -- " becomes the track id; the resolution, language
        // and channel text after it do not affect the stored ids.
        vlc.setVideoTrack("4 -- 1920x1080");
        vlc.setAudioTrack("7 -- Deutsch -- Stereo");
        assertEquals(4, VlcPlayerFragment.videoTrack);
        assertEquals(7, VlcPlayerFragment.audioTrack);
        assertTrue(VlcPlayerFragment.videoTrackChosen);
    }
}
