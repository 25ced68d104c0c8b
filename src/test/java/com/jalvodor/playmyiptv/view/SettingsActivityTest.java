/*
 * Robolectric tests for the settings screen. setUp writes the default settings row, resets the
 * parental and autoplay state, and opens the screen. Each test changes a switch, spinner or
 * dialog, reads the row back through stored(), and often reopens the screen with open() to check
 * it shows the saved value. open() destroys the previous controller first, so only one screen is
 * alive. The profile export and import tests create profiles through ProfileManager, drive the
 * in-app file browser held in DialogUtils.dialog, and check both the written bytes and the profile
 * table.
 */
package com.jalvodor.playmyiptv.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.jalvodor.playmyiptv.R;
import com.jalvodor.playmyiptv.TestSupport;
import com.jalvodor.playmyiptv.business.models.Profile;
import com.jalvodor.playmyiptv.business.models.enums.ProfileType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import actions.ActionType;
import app.core.DialogUtils;
import app.iptv.ProfileManager;
import app.license.LicenseCallback;
import app.model.DownloadHolder;
import app.model.ProfileAvatarState;
import app.model.ProfileIconState;
import app.state.AppState;
import database.AppDatabaseHelper;
import entities.Download;
import provider.ProviderServer;
import strings.StringLookup;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so that open() and the missing-row test can tear down the current screen before
     * building another.
     */
    private ActivityController<SettingsActivity> controller;
    private SettingsActivity screen;

    @Before
    public void setUp() {
        // The settings row MainActivity writes on the first launch.
        LicenseCallback first = new LicenseCallback();
        first.target = new Download();
        AppDatabaseHelper db = new AppDatabaseHelper(app, 2);
        assertEquals(1, db.saveSettings(first).status);
        db.closeDatabase();
        // These static values would otherwise carry a lock or autoplay state over from an earlier
        // test.
        AppState.parentalLockEnabled = false;
        AppState.parentalPassword = "";
        AppState.autoPlay = false;
        // Dark, as MainActivity sets it for the default row (set before the screen opens: a change recreates it).
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        open();
    }

    /** Opens the screen and waits until the settings row is shown (the buttons get their listeners last). */
    private void open() {
        // The earlier screen is paused, stopped and destroyed, so its listeners cannot also
        // respond to later clicks or database changes.
        if (controller != null) controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        screen = controller.get();
        // The import-URL button gets its listener last, so waiting for that listener means the row
        // has loaded and every control is wired.
        TestSupport.idleUntil(() -> screen.findViewById(R.id.btnImportProfilesUrl).hasOnClickListeners());
    }

    private Download stored() {
        AppDatabaseHelper db = new AppDatabaseHelper(app, 1);
        // program is the Download that holds every stored setting. It is read through a new
        // helper, so each call sees what was last written.
        Download row = db.getSettings().program;
        db.closeDatabase();
        return row;
    }

    private void select(int spinner, int position) {
        ((Spinner) screen.findViewById(spinner)).setSelection(position);
        TestSupport.idleUntil(() -> true);
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
        TestSupport.idleUntil(() -> true);
    }

    private AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Types into the input dialog on top and presses OK (or Cancel). */
    private void answer(String text, boolean ok) {
        AlertDialog input = dialog();
        List<EditText> fields = new ArrayList<>();
        // The input dialog's field is found by walking its view tree, and the first EditText in
        // layout order receives the text.
        find(input.getWindow().getDecorView(), fields);
        fields.get(0).setText(text);
        input.getButton(ok ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.idleUntil(() -> true);
    }

    private static void find(View view, List<EditText> out) {
        if (view instanceof EditText) out.add((EditText) view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), out);
    }

    /** Waits for the message dialog the screen shows and returns its text. */
    private String message() {
        // While work runs, the loading dialog is the latest alert too, so its text is skipped
        // until the real message replaces it.
        TestSupport.idleUntil(() -> dialog() != null && dialog().isShowing() && shadowOf(dialog()).getMessage() != null
                && !shadowOf(dialog()).getMessage().toString().equals(app.getString(R.string.loading)));
        return shadowOf(dialog()).getMessage().toString();
    }

    private boolean visible(int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void loadLastChannelIsSavedAndShownAgainAfterARestart() {
        SwitchMaterial loadLast = screen.findViewById(R.id.switchLoadLastChannel);
        assertFalse(loadLast.isChecked());
        // The switch saves as soon as it is clicked, with no separate save step.
        click(R.id.switchLoadLastChannel);
        assertTrue(stored().loadLastChannel);
        open();
        assertTrue(((SwitchMaterial) screen.findViewById(R.id.switchLoadLastChannel)).isChecked());
        // Back closes the screen (profiles stay below it).
        click(R.id.navigation_bar_back_button);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void playerAndSubtitleEncodingAreSavedAndShownAgain() {
        // VLC (the default) offers the subtitle charsets.
        assertTrue(visible(R.id.spinnerSubEncoding) && visible(R.id.lblSelectSubEncoding));
        // Subtitle position 2 stores "UTF-8". Player positions map to stored values one higher: 1
        // stores 2 and 0 stores 1, as the later assertion shows. The charset controls are shown
        // only for stored player 1.
        select(R.id.spinnerSubEncoding, 2);
        assertEquals("UTF-8", stored().selectedSubtitleEncoding);
        select(R.id.spinnerPlayerList, 1);
        assertEquals(2, stored().selectedVideoPlayer);
        assertFalse(visible(R.id.spinnerSubEncoding) || visible(R.id.lblSelectSubEncoding));
        open();
        assertEquals("ExoPlayer", ((Spinner) screen.findViewById(R.id.spinnerPlayerList)).getSelectedItem());
        assertEquals("Universal (UTF-8)", ((Spinner) screen.findViewById(R.id.spinnerSubEncoding)).getSelectedItem());
        assertFalse(visible(R.id.spinnerSubEncoding));
        select(R.id.spinnerPlayerList, 0);
        assertEquals(1, stored().selectedVideoPlayer);
        assertTrue(visible(R.id.spinnerSubEncoding));
    }

    @Test
    public void storedPlayerOptionSurvivesAVisitAndGoesWithAPlayerChange() {
        DownloadHolder fit = new DownloadHolder();
        fit.download = new Download();
        // The Changed flag makes updateSettings write only this column. The value 4 must survive
        // opening the screen, and a player change resets it to 0.
        fit.download.screenFitConfig = 4;
        fit.download.screenFitConfigChanged = true;
        AppDatabaseHelper db = new AppDatabaseHelper(app, 2);
        assertEquals(1, db.updateSettings(fit).status);
        db.closeDatabase();
        open();
        TestSupport.idleUntil(() -> true);
        assertEquals(4, stored().screenFitConfig);
        select(R.id.spinnerPlayerList, 1);
        assertEquals(0, stored().screenFitConfig);
    }

    @Test
    public void parentalControlTakesARepeatedPasswordAndIsRemovedWhenSwitchedOff() {
        click(R.id.switchParentalControl);
        // The password is asked for twice. Only matching answers store it and set AppState.
        // Switching off later clears it to "" without any prompt.
        answer("2468", true);
        answer("2468", true);
        assertTrue(stored().isEnabledParentalControl);
        assertEquals("2468", stored().parentalControlPassword);
        assertTrue(AppState.parentalLockEnabled);
        assertEquals("2468", AppState.parentalPassword);
        open();
        SwitchMaterial lock = screen.findViewById(R.id.switchParentalControl);
        assertTrue(lock.isChecked());
        click(R.id.switchParentalControl);
        assertFalse(stored().isEnabledParentalControl);
        assertEquals("", stored().parentalControlPassword);
        assertFalse(AppState.parentalLockEnabled);
    }

    @Test
    public void parentalControlRefusesMismatchBlankAndCancel() {
        SwitchMaterial lock = screen.findViewById(R.id.switchParentalControl);
        click(R.id.switchParentalControl);
        answer("2468", true);
        // Different answers give passwords_are_distinct. Spaces alone count as blank and give
        // wrong_password. Cancelling the second prompt leaves control off. In each case the switch
        // falls back to unchecked.
        answer("1357", true);
        assertEquals(app.getString(R.string.passwords_are_distinct), message());
        assertFalse(lock.isChecked());
        assertFalse(stored().isEnabledParentalControl);
        // The harmless mistake the screen checks for: a blank password.
        click(R.id.switchParentalControl);
        answer("   ", true);
        assertEquals(app.getString(R.string.wrong_password), message());
        assertFalse(lock.isChecked());
        click(R.id.switchParentalControl);
        answer("2468", true);
        answer("", false);
        assertFalse(lock.isChecked());
        assertFalse(stored().isEnabledParentalControl);
        assertFalse(AppState.parentalLockEnabled);
    }

    @Test
    public void themeIsSavedAndTheRestartPromptRelaunchesMain() {
        assertEquals(app.getString(R.string.dark), ((Spinner) screen.findViewById(R.id.spinnerThemes)).getSelectedItem());
        // Declining the restart and going back to the loaded theme saves that one again.
        select(R.id.spinnerThemes, 1);
        assertEquals(2, stored().selectedTheme);
        assertEquals(app.getString(R.string.app_must_restart), message());
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        select(R.id.spinnerThemes, 0);
        assertEquals(1, stored().selectedTheme);
        select(R.id.spinnerThemes, 1);
        assertEquals(2, stored().selectedTheme);
        assertEquals(app.getString(R.string.app_must_restart), message());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idleUntil(() -> true);
        assertTrue(screen.isFinishing());
        // The restart must start MainActivity with an extra whose key and value are the same
        // StringLookup string. After it runs, night mode is off and autoPlay is on.
        Intent next = shadowOf(app).peekNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(StringLookup.lookup(1), next.getStringExtra(StringLookup.lookup(1)));
        TestSupport.startNext();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertTrue(AppState.autoPlay);
    }

    @Test
    public void screenClockSwitchShowsItsSizeAndBothAreSaved() {
        assertFalse(visible(R.id.spinnerScreenClockSize) || visible(R.id.lblScreenClockSize));
        click(R.id.switchScreenClock);
        assertTrue(stored().isEnabledScreenClock);
        assertTrue(visible(R.id.spinnerScreenClockSize) && visible(R.id.lblScreenClockSize));
        // Size positions 0 to 2 store 1 to 3. Position 2 is shown as "big" after a reopen, and
        // switching the clock off hides the size again.
        select(R.id.spinnerScreenClockSize, 2);
        assertEquals(3, stored().screenClockSize);
        select(R.id.spinnerScreenClockSize, 0);
        assertEquals(1, stored().screenClockSize);
        select(R.id.spinnerScreenClockSize, 2);
        open();
        assertTrue(((SwitchMaterial) screen.findViewById(R.id.switchScreenClock)).isChecked());
        assertEquals(app.getString(R.string.big), ((Spinner) screen.findViewById(R.id.spinnerScreenClockSize)).getSelectedItem());
        click(R.id.switchScreenClock);
        assertFalse(stored().isEnabledScreenClock);
        assertFalse(visible(R.id.spinnerScreenClockSize));
    }

    @Test
    public void withoutTheSettingsRowTheScreenWarnsAndSaveSettingsFails() {
        AppDatabaseHelper db = new AppDatabaseHelper(app, 2);
        // Deletes every settings row before rebuilding the screen. Opening then warns with
        // unknown_error, and saveSettings returns false and warns again.
        db.getWritableDatabase().delete("Settings", null, null);
        db.closeDatabase();
        controller.pause().stop().destroy();
        screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(app.getString(R.string.unknown_error), message());
        Download change = new Download();
        change.loadLastChannel = true;
        change.loadLastChannelChanged = true;
        assertFalse(screen.saveSettings(change));
        assertEquals(app.getString(R.string.unknown_error), message());
    }

    private Profile profile(String name, ProfileType type, String url, String file) {
        Profile profile = new Profile();
        profile.Name = name;
        profile.Type = type;
        profile.Url = url;
        profile.FilePath = file;
        // FileName is the last segment of the path, or null for profiles without a file.
        profile.FileName = file == null ? null : new File(file).getName();
        profile.Color = 3;
        profile.Position = 1;
        ProfileIconState create = new ProfileIconState();
        create.profile = profile;
        // Goes through ProfileManager.importProfile, so the same checks an import makes apply
        // here, with status 1 expected.
        assertEquals(1, new ProfileManager(app).importProfile(create).status);
        return profile;
    }

    private ArrayList<Profile> profiles() {
        AppDatabaseHelper db = new AppDatabaseHelper(app, 1);
        ArrayList<Profile> all = db.getProfiles().profiles;
        db.closeDatabase();
        return all;
    }

    /** Picks a file in the in-app file browser (no system picker here) shown in the storage root. */
    private void pick(String name) {
        // The browser lists the storage root, and entries are matched by their string form.
        ListView list = DialogUtils.dialog.findViewById(R.id.file_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i).toString().equals(name)) list.performItemClick(null, i, i);
    }

    @Test
    public void exportedProfilesImportBackReplacingSameNamedOnes() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        // The playlist name carries the same StringLookup suffix that file profiles use elsewhere.
        File playlist = new File(root, "home.m3u" + StringLookup.get(60));
        Files.write(playlist.toPath(), "#EXTM3U\n".getBytes(StandardCharsets.UTF_8));
        profile("Home", ProfileType.M3uFile, null, playlist.getPath());
        profile("Camera", ProfileType.VideoOrAudioUrl, "rtsp://camera.example.com/live", null);

        click(R.id.btnExportProfiles);
        EditText name = DialogUtils.dialog.findViewById(R.id.fileNameToSave);
        name.setText("backup");
        DialogUtils.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        File saved = new File(root, "backup.json");
        assertTrue(message().contains(saved.getPath()));
        String text = new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8);
        // An export file is five leading characters followed by Base64 JSON without line breaks;
        // substring(5) skips that prefix.
        String json = new String(Base64.decode(text.substring(5), Base64.NO_WRAP), StandardCharsets.UTF_8);
        assertTrue(json.contains("\"Camera\"") && json.contains("rtsp://camera.example.com/live"));

        // The stored Camera changes after the export; the import puts the exported one back.
        ProfileAvatarState edit = new ProfileAvatarState();
        edit.profile = camera(profiles());
        edit.profile.Url = "rtsp://other.example.com/live";
        AppDatabaseHelper db = new AppDatabaseHelper(app, 2);
        assertEquals(1, db.updateProfile(edit).status);
        db.closeDatabase();
        click(R.id.btnImportProfiles);
        pick("backup.json");
        assertEquals(app.getString(R.string.import_profiles_ok), message());
        ArrayList<Profile> after = profiles();
        // The import replaces same-named profiles instead of adding them, so there are still two,
        // and Camera has its exported URL back.
        assertEquals(2, after.size());
        assertEquals("rtsp://camera.example.com/live", camera(after).Url);
    }

    private static Profile camera(ArrayList<Profile> all) {
        // Assumes exactly two profiles, one of them named Camera.
        return all.get(0).Name.equals("Camera") ? all.get(0) : all.get(1);
    }

    @Test
    public void importStopsAtAnInvalidProfileAndKeepsTheStoredOneOfItsName() throws Exception {
        profile("Camera", ProfileType.VideoOrAudioUrl, "rtsp://camera.example.com/live", null);
        // Exports holding a bad address: one under the stored profile's name, one under a new name.
        for (String name : new String[]{"Camera", "Door"}) {
            // The space makes the address malformed. The whole import stops, leaving the stored
            // Camera unchanged and adding no Door.
            String json = "[{\"Name\":\"" + name + "\",\"Type\":\"VideoOrAudioUrl\",\"Url\":\"rtsp://bad address\",\"Position\":1}]";
            Files.write(new File(Environment.getExternalStorageDirectory(), name + ".json").toPath(),
                    ("abcde" + Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)).getBytes(StandardCharsets.UTF_8));
            click(R.id.btnImportProfiles);
            pick(name + ".json");
            assertEquals(app.getString(R.string.unknown_error) + "\n\n" + app.getString(R.string.wrong_url_bad_format), message());
            // Dismissed so that the next pass's message() cannot return this dialog's text at
            // once.
            dialog().dismiss();
            assertEquals(1, profiles().size());
            assertEquals("rtsp://camera.example.com/live", profiles().get(0).Url);
        }
    }

    @Test
    public void exportOverALongerFileLeavesNoOldBytes() throws Exception {
        profile("Camera", ProfileType.VideoOrAudioUrl, "rtsp://camera.example.com/live", null);
        File saved = new File(Environment.getExternalStorageDirectory(), "backup.json");
        // 5000 characters, longer than any export here. No "~" may remain afterwards, so the
        // export must truncate the file rather than overwrite it in place.
        Files.write(saved.toPath(), "~".repeat(5000).getBytes(StandardCharsets.UTF_8));
        // The system file picker hands back the chosen file's URI.
        screen.onFileResult(ActionType.ExportProfile, Uri.fromFile(saved));
        assertTrue(message().contains(saved.getPath()));
        assertFalse(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8).contains("~"));
    }

    @Test
    public void corruptImportFileAndAnEmptyExportAreReported() throws Exception {
        click(R.id.btnExportProfiles);
        // With no profiles and no file name typed, the export stops with no_profiles_to_export.
        DialogUtils.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(app.getString(R.string.no_profiles_to_export), message());
        Files.write(new File(Environment.getExternalStorageDirectory(), "broken.json").toPath(),
                "not an export".getBytes(StandardCharsets.UTF_8));
        click(R.id.btnImportProfiles);
        pick("broken.json");
        // Text that is not an export only has to start with unknown_error, and nothing is
        // imported.
        assertTrue(message().startsWith(app.getString(R.string.unknown_error)));
        assertEquals(0, profiles().size());
    }

    @Test
    public void importFromUrlChecksTheAddressAndStopsAtTheHiddenPrefix() throws Exception {
        String[][] cases = {{"", "url_is_required"}, {"ftp://lists.example.com/a", "http_or_https_required"},
                {"http://bad address", "wrong_url_bad_format"}};
        for (String[] c : cases) {
            click(R.id.btnImportProfilesUrl);
            answer(c[0], true);
            // String resources are found by name, so each case can hold its expected key as text.
            assertEquals(app.getString(app.getResources().getIdentifier(c[1], "string", app.getPackageName())), message());
        }
        // A well-formed address of an export the stand-in provider serves passes the screen's checks
        // and reaches ProfileManager, whose required prefix is a hidden string (StringLookup 48):
        // it stops there with its own status-4 message.
        ProviderServer provider = TestSupport.startProvider();
        try {
            click(R.id.btnImportProfilesUrl);
            answer(provider.baseUrl() + "/files/profiles.txt", true);
            assertEquals(app.getString(R.string.http_or_https_required), message());
            assertEquals(0, profiles().size());
        } finally {
            // Stopped in finally so the server never outlives the test, even if an assertion
            // fails.
            provider.stop();
        }
    }
}
