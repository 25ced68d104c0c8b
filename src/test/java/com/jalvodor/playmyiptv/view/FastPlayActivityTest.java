/*
 * Runs FastPlayActivity, which plays media without a stored profile, through PlayerFragmentTest's
 * setup. Input comes as an online URL typed in a prompt, a local file or folder picked in the
 * app's own browser, or a picker result fed straight to onFileResult. An accepted pick fills
 * PlayerFragment.channels and starts VideoPlayerActivity. A refused one shows an AlertDialog whose
 * message is read back, and starts nothing. Player state is shared and static, so it is reset
 * before each test and closed after it.
 */
package com.jalvodor.playmyiptv.view;

import static com.jalvodor.playmyiptv.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.ListView;

import com.jalvodor.playmyiptv.R;
import com.jalvodor.playmyiptv.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import actions.ActionType;
import app.core.DialogUtils;
import app.playback.PlayerFragment;
import app.playback.PlayerFragmentTest;
import app.state.AppState;
import provider.ProviderServer;

@RunWith(RobolectricTestRunner.class)
public class FastPlayActivityTest {
    FastPlayActivity screen;

    @Before
    public void setUp() {
        PlayerFragmentTest.reset();
        PlayerFragmentTest.plain();
        screen = PlayerFragmentTest.open(FastPlayActivity.class).get();
        // Called with a condition that is always true, for the idling it does before checking.
        idleUntil(() -> true);
    }

    @After
    public void tearDown() {
        PlayerFragmentTest.closeAll();
    }

    /**
     * Opens the online-URL prompt, answers it and returns the latest alert's message, which is the
     * warning when the URL is refused.
     */
    String warningAfter(String url) {
        screen.findViewById(R.id.onlineMediaFile).performClick();
        TestSupport.answer(url);
        return PlayerFragmentTest.message((AlertDialog) ShadowAlertDialog.getLatestDialog());
    }

    /** No picker app is installed here, so the app's own file browser shows: taps the named entry. */
    static void tap(String name) {
        ListView list = DialogUtils.dialog.findViewById(R.id.file_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().equals(name)) {
                list.performItemClick(null, i, i);
                idleUntil(() -> true);
                return;
            }
        }
        // Fails the test when the browser lists no entry with that name.
        throw new AssertionError("no entry " + name);
    }

    void opensThePlayer() {
        assertEquals(VideoPlayerActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onlineUrlIsCheckedThenPlayed() throws Exception {
        // Blank input, a non-http scheme and a malformed http URL each get their own warning, and
        // none of them starts a screen.
        assertEquals(screen.getString(R.string.url_is_required), warningAfter("  "));
        assertEquals(screen.getString(R.string.http_or_https_required), warningAfter("ftp://example.org/a.mp4"));
        assertEquals(screen.getString(R.string.wrong_url_bad_format), warningAfter("http://bad url"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ProviderServer server = TestSupport.startProvider();
        screen.findViewById(R.id.onlineMediaFile).performClick();
        // The trailing space is dropped before the URL is stored, and the channel is named with
        // the video_or_audio_url string.
        TestSupport.answer(server.baseUrl() + "/media/101 ");
        opensThePlayer();
        assertEquals(server.baseUrl() + "/media/101", PlayerFragment.channels.get(0).url);
        assertEquals(screen.getString(R.string.video_or_audio_url), PlayerFragment.channels.get(0).name);
        server.stop();
        // RTMP, which the scheme check admits and the player plays, passes the format check too.
        screen.findViewById(R.id.onlineMediaFile).performClick();
        TestSupport.answer("rtmp://live.example.org/app/stream");
        opensThePlayer();
        assertEquals("rtmp://live.example.org/app/stream", PlayerFragment.channels.get(0).url);
    }

    @Test
    public void localFileMustBeMedia() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        root.mkdirs();
        // An upper-case extension still counts as media.
        new File(root, "clip.MP4").createNewFile();
        screen.findViewById(R.id.localMediaFile).performClick();
        tap("clip.MP4");
        opensThePlayer();
        assertEquals("clip.MP4", PlayerFragment.channels.get(0).name);
        assertTrue(PlayerFragment.channels.get(0).isLocalFile);
        // What a picker may hand back that isn't media is refused.
        screen.onFileResult(ActionType.FileSelect, Uri.fromFile(new File(root, "notes.txt")));
        assertEquals(screen.getString(R.string.not_supported_file), PlayerFragmentTest.message((AlertDialog) ShadowAlertDialog.getLatestDialog()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void localFolderBecomesASortedPlaylist() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "media");
        folder.mkdirs();
        new File(Environment.getExternalStorageDirectory(), "empty").mkdirs();
        // notes.txt is left out, so three channels remain. They are ordered A.mp3, b.mkv, c.mp4
        // and numbered from 1 in toString.
        for (String name : new String[]{"b.mkv", "notes.txt", "A.mp3", "c.mp4"}) new File(folder, name).createNewFile();
        screen.findViewById(R.id.localMediaFolder).performClick();
        tap("media");
        // The positive button confirms the folder that the tap entered.
        DialogUtils.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> true);
        opensThePlayer();
        assertEquals(3, PlayerFragment.channels.size());
        assertEquals("1: A.mp3", PlayerFragment.channels.get(0).toString());
        assertEquals("3: c.mp4", PlayerFragment.channels.get(2).toString());
        // For a local file the audio URL is the same as the media URL.
        assertEquals(PlayerFragment.channels.get(0).url, PlayerFragment.channels.get(0).audioUrl);
        // A picker's folder with nothing to list (no provider answers here), or a document instead of a
        // folder: a warning, and the last folder's playlist is not played again.
        for (String picked : new String[]{"tree/primary%3Aempty", "document/primary%3Aempty"}) {
            screen.onFileResult(ActionType.FolderSelect, Uri.parse("content://com.android.externalstorage.documents/" + picked));
            assertEquals(screen.getString(R.string.no_files_in_folder), PlayerFragmentTest.message((AlertDialog) ShadowAlertDialog.getLatestDialog()));
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
        // An empty folder picked in the in-app browser gets the same warning as the picker cases.
        screen.findViewById(R.id.localMediaFolder).performClick();
        tap("empty");
        DialogUtils.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> true);
        assertEquals(screen.getString(R.string.no_files_in_folder), PlayerFragmentTest.message((AlertDialog) ShadowAlertDialog.getLatestDialog()));
    }

    @Test
    public void backReturnsToTheProfiles() {
        // No profile is current here, yet back still finishes the screen and opens the profile
        // list.
        assertNull(AppState.currentProfile);
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
        assertEquals(ProfileActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
