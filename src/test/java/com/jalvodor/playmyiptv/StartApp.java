/*
 * Launches MainActivity from a launcher intent and then walks through the activities the app
 * starts, at most six. For each one it drains the main looper and prints the class name, a
 * finished marker and the texts the user sees. It also prints the latest alert dialog if it is
 * showing. Each screen comes from TestSupport.startNext, which consumes one started intent per
 * call, and the loop ends as soon as none is left.
 */
package com.jalvodor.playmyiptv;

import android.app.Activity;
import android.content.Intent;

import com.jalvodor.playmyiptv.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, not a test (surefire doesn't pick it up): launches the app as Android does, from the
 * launcher intent, follows the activities it starts and prints what each screen shows.
 * Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        // The explicit package and class make the intent match what the launcher sends for the
        // app's entry.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.jalvodor.playmyiptv", MainActivity.class.getName());
        Activity screen = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        for (int i = 0; screen != null && i < 6; i++) {
            // A condition that is already true makes idleUntil run the main looper once and
            // return.
            TestSupport.idleUntil(() -> true);
            System.out.println("== " + screen.getClass().getSimpleName() + (screen.isFinishing() ? " (finished)" : ""));
            for (String text : TestSupport.visibleTexts(screen)) System.out.println("   " + text);
            android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
            // The latest alert dialog may belong to an earlier screen; isShowing skips one that
            // was dismissed.
            if (dialog != null && dialog.isShowing()) {
                org.robolectric.shadows.ShadowAlertDialog shown = org.robolectric.Shadows.shadowOf(dialog);
                System.out.println("   [dialog] " + shown.getTitle() + ": " + shown.getMessage());
            }
            screen = TestSupport.startNext();
        }
    }
}
