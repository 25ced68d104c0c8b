/*
 * Drives the profile-creation screen under Robolectric through its ProfileFormFragment. Each test
 * picks a profile type on the spinner, fills inputs and presses save. It then reads back the next
 * screen, a shown message, or the rows AppDatabaseHelper stored. The form comes from the static
 * ProfileFormFragment.instance, so it is read again after every activity build. Static state
 * (earlier screens, the parental lock, DialogUtils.profileCount) is reset before each test and the
 * loading dialog is hidden after it.
 */
package com.jalvodor.playmyiptv.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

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
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import app.core.DialogUtils;
import app.fragments.ProfileFormFragment;
import app.state.AppState;
import database.AppDatabaseHelper;
import strings.StringLookup;

@RunWith(RobolectricTestRunner.class)
public class CreateProfileActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private CreateProfileActivity screen;
    private ProfileFormFragment form;

    /**
     * Hides any loading dialog DialogUtils left open, since that state is static and would
     * otherwise reach the next test.
     */
    @After
    public void closeLoading() {
        DialogUtils.hideLoading();
    }

    /**
     * Each test starts with the parental lock off and a profile count of 0. That count of 0 is why
     * the position slider is hidden in every row of formShowsTheInputsOfEachType.
     */
    @Before
    public void open() {
        TestSupport.forgetEarlierScreens();
        AppState.parentalLockEnabled = false;
        DialogUtils.profileCount = 0;
        screen = Robolectric.buildActivity(CreateProfileActivity.class).setup().get();
        // Read after the screen is built, so it refers to this screen's form rather than one from
        // an earlier build.
        form = ProfileFormFragment.instance;
    }

    /**
     * Selects a profile type by spinner position: 1 MAC portal, 2 M3U file, 3 M3U URL, 4 Xtream, 5
     * direct URL, as the expected rows map them. It then runs the main looper so the selection
     * listener updates the form before it is inspected.
     */
    private void type(int position) {
        form.profileTypeSpinner.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Which inputs show: name, URL, MAC, file button, user, password, HTTP method, position, colour, save. */
    private boolean[] shown() {
        View[] views = {form.nameInput, form.siteUrlInput, form.macInput, form.selectFileButton, form.userInput, form.passLayout,
                form.httpMethodSpinner, form.positionSlider, form.colorButton, form.saveButton};
        boolean[] shown = new boolean[views.length];
        // A view counts as shown only when VISIBLE; INVISIBLE and GONE both read false.
        for (int i = 0; i < views.length; i++) shown[i] = views[i].getVisibility() == View.VISIBLE;
        return shown;
    }

    /**
     * Clicks save and returns what ProfileActivityTest.next reports afterwards. Tests compare it
     * with a screen name on success and with a message text on failure.
     */
    private String save() {
        form.saveButton.performClick();
        return ProfileActivityTest.next(screen);
    }

    @Test
    public void formShowsTheInputsOfEachType() {
        boolean t = true, f = false;
        boolean[][] expected = {
                {t, t, t, f, f, f, t, f, t, t},  // MAC portal
                {t, f, f, t, f, f, f, f, t, t},  // M3U file
                {t, t, f, f, f, f, f, f, t, t},  // M3U URL
                {t, t, f, f, t, t, t, f, t, t},  // Xtream
                {t, t, f, f, f, f, f, f, t, t}}; // direct URL
        // Row i-1 is compared with spinner position i. The loop ends on position 5, which is why
        // the form is then on VideoOrAudioUrl with its URL prefilled.
        for (int i = 1; i <= 5; i++) {
            type(i);
            assertArrayEquals("type " + i, expected[i - 1], shown());
        }
        assertEquals(ProfileType.VideoOrAudioUrl, form.profileType);
        assertEquals("http://", form.siteUrlInput.getText().toString());
        // With profiles stored, the position slider offers the places 1..count+1.
        DialogUtils.profileCount = 2;
        // A new screen and form are built so the form starts with the count of 2.
        screen = Robolectric.buildActivity(CreateProfileActivity.class).setup().get();
        form = ProfileFormFragment.instance;
        type(1);
        assertTrue(shown()[7]);
        // With 2 profiles the slider runs up to 3 and starts at its last place, so a new profile
        // goes to the end unless moved.
        assertEquals(3, form.positionSlider.getValue(), 0);
        assertEquals(3, form.positionSlider.getValueTo(), 0);
    }

    @Test
    public void savePickedM3uFileStoresProfileAndCopiesFile() throws Exception {
        // One stored profile, with the count set to match, so the slider offers places 1 and 2.
        ProfileActivityTest.addProfile("Old", ProfileType.VideoOrAudioUrl, "http://media.example/a.mp4", false);
        DialogUtils.profileCount = 1;
        screen = Robolectric.buildActivity(CreateProfileActivity.class).setup().get();
        form = ProfileFormFragment.instance;
        type(2);
        form.nameInput.setText("Local");
        // A document picker is installed; the user picks a playlist through it.
        ComponentName picker = new ComponentName("docs.example", "docs.example.Picker");
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.addActivityIfNotPresent(picker);
        IntentFilter filter = new IntentFilter(Intent.ACTION_OPEN_DOCUMENT);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_OPENABLE);
        filter.addDataType("*/*");
        // The filter matches the intent the file button sends (ACTION_OPEN_DOCUMENT, openable, any
        // type), so the picker is resolved rather than the in-app browser.
        packages.addIntentFilterForActivity(picker, filter);
        form.selectFileButton.performClick();
        // The playlist is named with the suffix StringLookup.get(60) returns, the same one the
        // stored copy's name ends in below, so the suffix check passes.
        File playlist = new File(app.getCacheDir(), "news" + StringLookup.get(60));
        Files.write(playlist.toPath(), "playlist".getBytes());
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        // Feeds the picked file back as the picker's result; the form then shows its path.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(playlist)));
        assertEquals(playlist.getPath(), form.selectedFileInput.getText().toString());
        // Colour 5 from the colour dialog, first place in the list.
        form.colorButton.performClick();
        ((ViewGroup) ProfileActivityTest.showing().findViewById(R.id.color_swatches)).getChildAt(4).performClick();
        assertEquals(5, form.color);
        // Place 1 puts the new profile ahead of the existing one.
        form.positionSlider.setValue(1);
        assertEquals("ProfileActivity", save());
        assertTrue(screen.isFinishing());
        AppDatabaseHelper db = new AppDatabaseHelper(app, 1);
        ArrayList<Profile> stored = db.getProfiles().profiles;
        db.close();
        Profile local = stored.get(0);
        assertEquals("Local", local.Name);
        assertEquals(ProfileType.M3uFile, local.Type);
        assertEquals(5, local.Color);
        // Profiles come back ordered by place: the new one first, and the old one moved from place
        // 1 to 2.
        assertEquals(2, stored.get(1).Position);
        // The playlist content was copied into the app's files folder, named by the new profile's
        // Id plus the same suffix.
        assertEquals("playlist", new String(Files.readAllBytes(new File(app.getFilesDir(), local.Id + StringLookup.get(60)).toPath())));
    }

    @Test
    public void playlistPickedInAppBrowserStopsAtHiddenFileSuffix() throws Exception {
        // No document picker installed (as on many TVs): the app's own browser lists the playlists.
        File playlist = new File(Environment.getExternalStorageDirectory(), "tv.m3u");
        playlist.getParentFile().mkdirs();
        Files.write(playlist.toPath(), "playlist".getBytes());
        type(2);
        form.nameInput.setText("Local");
        form.selectFileButton.performClick();
        ListView files = ProfileActivityTest.showing().findViewById(R.id.file_list);
        // Clicks the matching entry by position with no view; position and id are both i.
        for (int i = 0; i < files.getCount(); i++) if (files.getItemAtPosition(i).toString().equals("tv.m3u")) files.performItemClick(null, i, i);
        assertEquals(playlist.getPath(), form.selectedFileInput.getText().toString());
        // The name must end in the hidden playlist suffix, which a listed ".m3u" file doesn't.
        assertEquals(app.getString(R.string.invalid_data) + "\n\n" + app.getString(R.string.file_is_not_m3u), save());
    }

    @Test
    public void saveWithInvalidDataShowsTheRuleBroken() {
        type(1);
        String invalid = app.getString(R.string.invalid_data) + "\n\n";
        // With every field empty only the missing name is reported, so a single broken rule is
        // shown at a time.
        assertEquals(invalid + app.getString(R.string.profile_name_required), save());
        form.nameInput.setText("Portal");
        form.siteUrlInput.setText("portal example");
        assertEquals(invalid + app.getString(R.string.wrong_url_bad_format), save());
        // A well-formed http URL stops at the hidden scheme prefix the check compares with.
        form.siteUrlInput.setText("http://portal.example");
        assertEquals(invalid + app.getString(R.string.http_or_https_required), save());
    }

    @Test
    public void directRtmpAddressIsSaved() {
        // Position 5 is the direct-URL type; an rtmp address is accepted and stored unchanged.
        type(5);
        form.nameInput.setText("Live");
        form.siteUrlInput.setText("rtmp://live.example.org/app/stream");
        assertEquals("ProfileActivity", save());
        AppDatabaseHelper db = new AppDatabaseHelper(app, 1);
        Profile stored = db.getProfiles().profiles.get(0);
        db.close();
        assertEquals("rtmp://live.example.org/app/stream", stored.Url);
    }

    @Test
    public void parentalSwitchLeadsToSettingsWhenParentalControlIsOff() {
        type(3);
        // With the parental lock off the switch stays unchecked, and a dialog offers to go to
        // settings instead.
        form.parentalControlSwitch.performClick();
        assertFalse(form.parentalControlSwitch.isChecked());
        assertEquals(app.getString(R.string.enable_parental_control_message), String.valueOf(shadowOf(ProfileActivityTest.showing()).getMessage()));
        ProfileActivityTest.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("SettingsActivity", ProfileActivityTest.next(screen));
        // Once the lock is on, the same click checks the switch.
        AppState.parentalLockEnabled = true;
        form.parentalControlSwitch.performClick();
        assertTrue(form.parentalControlSwitch.isChecked());
    }

    @Test
    public void showHidePasswordSwitchesMasking() {
        type(4);
        // Xtream's password starts masked; the toggle switches between the password and
        // visible-password variations.
        int masked = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        assertEquals(masked, form.passInput.getInputType());
        View toggle = screen.findViewById(R.id.showHidePass);
        toggle.performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, form.passInput.getInputType());
        toggle.performClick();
        assertEquals(masked, form.passInput.getInputType());
    }

    @Test
    public void backReturnsToProfileList() {
        // Both the toolbar back button and the BACK key return to the profile list. A second
        // screen is built because the first is already finishing.
        screen.findViewById(R.id.navigation_bar_back_button).performClick();
        assertEquals("ProfileActivity", ProfileActivityTest.next(screen));
        assertTrue(screen.isFinishing());
        CreateProfileActivity other = Robolectric.buildActivity(CreateProfileActivity.class).setup().get();
        other.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("ProfileActivity", ProfileActivityTest.next(other));
    }
}
