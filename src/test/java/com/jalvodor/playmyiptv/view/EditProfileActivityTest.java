/*
 * Opens the profile-editing screen over profiles added through ProfileActivityTest.addProfile and
 * waits for its grid to fill. Tapping a profile swaps the list for the form. Tests then check what
 * the form shows, what saving or deleting leaves in AppDatabaseHelper, and how back moves from
 * form to list to the profile screen. A custom spinner shadow makes selections report as on a
 * device, which filling the form from a stored profile depends on. The parental lock is on and the
 * profile count is 2 before each test.
 */
package com.jalvodor.playmyiptv.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Application;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsSpinner;
import android.widget.GridView;
import android.widget.Spinner;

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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAbsSpinner;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.File;
import java.util.ArrayList;

import app.core.DialogUtils;
import app.fragments.ProfileFormFragment;
import app.state.AppState;
import database.AppDatabaseHelper;
import strings.StringLookup;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = EditProfileActivityTest.LayoutSelection.class)
public class EditProfileActivityTest {
    /**
     * Robolectric's spinner shadow reports a selection at once, from setSelection; Android reports
     * it once, at the next layout, which the form filled from a stored profile relies on.
     */
    @Implements(Spinner.class)
    public static class LayoutSelection extends ShadowAbsSpinner {
        /**
         * The spinner instance this shadow is attached to.
         */
        @RealObject
        private Spinner spinner;

        @Implementation
        @Override
        protected void setSelection(int position) {
            reflector(Real.class, spinner).setSelection(position);
        }

        @ForType(AbsSpinner.class)
        interface Real {
            @Direct
            void setSelection(int position);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private EditProfileActivity screen;
    private GridView grid;

    @After
    public void closeLoading() {
        DialogUtils.hideLoading();
    }

    @Before
    public void reset() {
        TestSupport.forgetEarlierScreens();
        AppState.parentalLockEnabled = true;
        // The count of 2 matches the two profiles each test adds.
        DialogUtils.profileCount = 2;
    }

    /**
     * The grid may fill after setup returns, so this waits until its adapter holds at least one
     * entry before a test counts or taps it.
     */
    private void open() {
        screen = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        grid = screen.findViewById(R.id.custom_grid_view);
        TestSupport.idleUntil(() -> grid.getAdapter() != null && grid.getCount() > 0);
    }

    /**
     * Taps the named profile and waits for the form container to show before returning the
     * screen's form.
     */
    private ProfileFormFragment edit(String name) {
        ProfileActivityTest.tap(screen, name);
        TestSupport.idleUntil(() -> screen.findViewById(R.id.profileFormFragmentContainerView).getVisibility() == View.VISIBLE);
        return screen.profileFormFragment;
    }

    private int shown(int id) {
        return screen.findViewById(id).getVisibility();
    }

    private ArrayList<Profile> stored() {
        AppDatabaseHelper db = new AppDatabaseHelper(app, 1);
        ArrayList<Profile> profiles = db.getProfiles().profiles;
        db.close();
        return profiles;
    }

    @Test
    public void listSearchTapFillsFormAndBackChain() {
        // The last argument is the parental flag the form shows as checked below. The MAC, colour
        // 4 and POST shown later are not passed here, so they come from addProfile itself.
        ProfileActivityTest.addProfile("Portal", ProfileType.Mac, "http://portal.example", true);
        ProfileActivityTest.addProfile("Sea", ProfileType.VideoOrAudioUrl, "http://media.example/sea.mp4", false);
        open();
        assertEquals(2, grid.getCount());
        ProfileActivityTest.click(screen, R.id.navigation_bar_search_button);
        // Only "Portal" is left for "port", so the search ignores case.
        TestSupport.answer("port");
        assertEquals(1, grid.getCount());
        ProfileFormFragment form = edit("Portal");
        // Position 1 is the MAC-portal type, as on the creation form.
        assertEquals(1, form.profileTypeSpinner.getSelectedItemPosition());
        assertEquals("Portal", form.nameInput.getText().toString());
        assertEquals("http://portal.example", form.siteUrlInput.getText().toString());
        assertEquals("00:1A:79:00:00:01", form.macInput.getText().toString());
        assertTrue(form.parentalControlSwitch.isChecked());
        assertEquals(4, form.color);
        // Stored POST shows as the second entry of the HTTP method list.
        assertEquals(1, form.httpMethodSpinner.getSelectedItemPosition());
        // While editing, the list is hidden, delete is offered and search is not.
        assertEquals(View.GONE, shown(R.id.profileFragmentContainerView));
        assertEquals(View.VISIBLE, shown(R.id.navigation_bar_delete_button));
        assertEquals(View.GONE, shown(R.id.navigation_bar_search_button));
        // Back: form to list, then list to the profile list screen.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.VISIBLE, shown(R.id.profileFragmentContainerView));
        assertEquals(View.GONE, shown(R.id.profileFormFragmentContainerView));
        assertEquals(View.GONE, shown(R.id.navigation_bar_delete_button));
        ProfileActivityTest.click(screen, R.id.navigation_bar_back_button);
        assertEquals("ProfileActivity", ProfileActivityTest.next(screen));
    }

    @Test
    public void saveChangesStoresTheProfile() {
        long id = ProfileActivityTest.addProfile("Local", ProfileType.M3uFile, null, false);
        ProfileActivityTest.addProfile("Sea", ProfileType.VideoOrAudioUrl, "http://media.example/sea.mp4", false);
        open();
        ProfileFormFragment form = edit("Local");
        form.nameInput.setText("Local news");
        // Moving Local from place 1 to 2 puts Sea first. The unchanged Id shows the row was
        // updated rather than added.
        form.positionSlider.setValue(2);
        form.saveButton.performClick();
        assertEquals("ProfileActivity", ProfileActivityTest.next(screen));
        Profile saved = stored().get(1);
        assertEquals(id, saved.Id);
        assertEquals("Local news", saved.Name);
        assertEquals(2, saved.Position);
        assertEquals("Sea", stored().get(0).Name);
        // Taking the name of another profile is refused.
        open();
        // A fresh screen reloads the list, where Local now shows under its new name.
        form = edit("Local news");
        form.nameInput.setText("Sea");
        form.saveButton.performClick();
        assertEquals(app.getString(R.string.invalid_data) + "\n\n" + app.getString(R.string.profile_name_repeated), ProfileActivityTest.next(screen));
    }

    @Test
    public void deleteAsksThenRemovesProfileAndItsPlaylistCopy() throws Exception {
        long id = ProfileActivityTest.addProfile("Local", ProfileType.M3uFile, null, false);
        ProfileActivityTest.addProfile("Sea", ProfileType.VideoOrAudioUrl, "http://media.example/sea.mp4", false);
        File copy = new File(app.getFilesDir(), id + StringLookup.get(60));
        assertTrue(copy.createNewFile());
        open();
        edit("Local");
        ProfileActivityTest.click(screen, R.id.navigation_bar_delete_button);
        assertEquals(app.getString(R.string.are_you_sure), String.valueOf(shadowOf(ProfileActivityTest.showing()).getMessage()));
        // Cancelling keeps both profiles.
        ProfileActivityTest.press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, stored().size());
        ProfileActivityTest.click(screen, R.id.navigation_bar_delete_button);
        ProfileActivityTest.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("ProfileActivity", ProfileActivityTest.next(screen));
        assertEquals(1, stored().size());
        // The remaining profile is renumbered to place 1, and the playlist copy named by the
        // deleted Id is removed.
        assertEquals(1, stored().get(0).Position);
        assertFalse(copy.exists());
    }
}
