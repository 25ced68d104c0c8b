/*
 * Robolectric tests for the info screen. They check that it shows the version line, and that back
 * finishes it and starts ProfileActivity. They check that a navigation bar rebuilt after
 * recreation still has its title, back button and click listener. They check that the web-site and
 * contact links send ACTION_VIEW intents, or show a toast when nothing resolves them. They check
 * that the used-libraries entry opens the licence menu and then one licence page. setUp builds a
 * fresh activity for every test, so no test sees another's screen.
 */
package com.jalvodor.playmyiptv.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.oss.licenses.OssLicensesActivity;
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.jalvodor.playmyiptv.R;
import com.jalvodor.playmyiptv.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import strings.StringLookup;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private InfoActivity screen;

    @Before
    public void setUp() {
        // Dialogs remembered from an earlier test are dropped before this test's screen is built.
        TestSupport.forgetDialogs();
        screen = Robolectric.buildActivity(InfoActivity.class).setup().get();
    }

    @Test
    public void showsTheVersionLineAndBackReturnsToProfiles() {
        // The label is the version string resource, then ": ", then the version.
        assertEquals(app.getString(R.string.version) + ": 9.8.10.17", ((TextView) screen.findViewById(R.id.app_version)).getText().toString());
        // Checking the visible texts as well shows that the line is actually on screen, not just
        // set on the view.
        assertTrue(TestSupport.visibleTexts(screen).contains(app.getString(R.string.version) + ": 9.8.10.17"));
        screen.findViewById(R.id.navigation_bar_back_button).performClick();
        assertTrue(screen.isFinishing());
        // getNextStartedActivity takes the first queued intent, so back must both finish the
        // screen and start ProfileActivity.
        assertEquals(ProfileActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theNavigationBarTheSystemRebuildsKeepsItsTitleButtonsAndListener() {
        org.robolectric.android.controller.ActivityController<InfoActivity> c = Robolectric.buildActivity(InfoActivity.class).setup();
        // recreate destroys the activity and rebuilds it, so the fragment below is the one the
        // fragment manager restored.
        c.recreate();
        android.view.View rebuilt = c.get().getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals(app.getString(R.string.info), ((TextView) rebuilt.findViewById(R.id.navigation_bar_title)).getText().toString());
        assertEquals(android.view.View.VISIBLE, rebuilt.findViewById(R.id.navigation_bar_back_button).getVisibility());
        // A click that still finishes the activity shows that the click listener was attached
        // again to the restored view.
        rebuilt.findViewById(R.id.navigation_bar_back_button).performClick();
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void linksOpenTheWebSiteAndTheHiddenContactAddressOrSayNotSupported() {
        screen.findViewById(R.id.visit_web_site).performClick();
        Intent site = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals(StringLookup.get(24), site.getDataString());
        screen.findViewById(R.id.send_contact_email).performClick();
        assertEquals(StringLookup.get(25), shadowOf(app).getNextStartedActivity().getDataString());
        // On a device where nothing handles the address, the code's own toast shows.
        shadowOf(app).checkActivities(true);
        screen.findViewById(R.id.send_contact_email).performClick();
        // A refused intent is never queued, so the queue stays empty.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.not_supported_by_device), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void usedLibrariesListsTheLicencesAndShowsTheOneTapped() {
        screen.findViewById(R.id.used_libraries).performClick();
        Activity menu = TestSupport.startNext();
        assertTrue(menu instanceof OssLicensesMenuActivity);
        // The licence menu's list is the first child of the activity's content view.
        ListView list = (ListView) ((android.view.ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
        // glide stays -1 if no entry is named Glide, and the loop keeps the last match.
        int glide = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i).toString().equals("Glide")) glide = i;
        list.performItemClick(null, glide, glide);
        Activity licence = TestSupport.startNext();
        assertTrue(licence instanceof OssLicensesActivity);
        // The check is polled until the licence text shows, instead of being read once.
        TestSupport.idleUntil(() -> TestSupport.visibleTexts(licence).toString().contains("Simplified BSD License"));
    }
}
