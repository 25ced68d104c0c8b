/*
 * Helpers shared by the Robolectric tests and the launcher. idleUntil drives the main looper,
 * where background work posts its results, and answer builds on it to fill and confirm input
 * dialogs. startNext turns the next intent the app fired into a live activity. visibleTexts walks
 * a window's view tree into readable lines. The reflection helpers clear static references that
 * would otherwise carry one test's dialogs and activities into the next.
 */
package com.jalvodor.playmyiptv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import provider.ProviderServer;

/** Shared helpers for the Robolectric tests and the start launcher. */
public final class TestSupport {

    /** Runs the main looper until the condition holds (background tasks post their results there). */
    public static void idleUntil(BooleanSupplier condition) {
        // The looper idles before each check, so a condition already true after one idle returns
        // at once. Otherwise it polls every 20 ms, giving other threads time to post, and fails
        // after 15 seconds.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached in time");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the provider stand-in on the test catalogue under src/test/resources/catalogue. */
    public static ProviderServer startProvider() throws Exception {
        // The catalogue folder is the parent of catalogue.tsv; new File(URI) needs a file: URI, so
        // the resource must lie on disk and not inside a jar.
        ProviderServer server = new ProviderServer(new File(TestSupport.class.getResource("/catalogue/catalogue.tsv").toURI()).getParentFile());
        server.start(0);
        return server;
    }

    /** Builds the next activity the app asked to start, as Android would, or null when there is none. */
    public static Activity startNext() {
        // getNextStartedActivity removes the intent it returns, so repeated calls yield the
        // started activities in order.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) return null;
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts a user sees on the screen: visible text views, and the rows of lists and grids. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Anything not VISIBLE, whether INVISIBLE or GONE, is skipped along with its whole
        // subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // For lists and grids, every adapter position is turned into a fresh row view instead of
        // walking the on-screen children. Rows whose views hold "A" then "B" and "C" become "[row]
        // A" and "[row] B | C".
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                List<String> row = new ArrayList<>();
                collect(list.getAdapter().getView(i, null, list), row);
                out.add("[row] " + String.join(" | ", row));
            }
            return;
        }
        // Empty texts are left out; buttons count too, as Button extends TextView.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /**
     * Forgets the screens earlier tests left in statics: DialogUtils' loading dialog (dismissing it
     * on a later test's looper throws) and the AppCompat activities a night-mode change would
     * recreate. Call it in @Before.
     */
    public static void forgetEarlierScreens() {
        try {
            // Both field names are read by reflection, so if either field is renamed the call
            // fails with an AssertionError instead of passing silently.
            java.lang.reflect.Field loading = app.core.DialogUtils.class.getDeclaredField("loadingDialog");
            loading.setAccessible(true);
            loading.set(null, null);
            java.lang.reflect.Field delegates = androidx.appcompat.app.AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
            delegates.setAccessible(true);
            ((java.util.Collection<?>) delegates.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Forgets the loading dialog an earlier test left in DialogUtils' static (its window went with that test). */
    public static void forgetDialogs() {
        try {
            // Clears only the loading dialog, leaving the AppCompat delegate list alone.
            java.lang.reflect.Field f = app.core.DialogUtils.class.getDeclaredField("loadingDialog");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Types the text into the input dialog on screen and presses OK. */
    public static void answer(String text) {
        // ProgressDialog extends AlertDialog, so a loading dialog can be the latest one; the wait
        // holds out for an input dialog instead.
        idleUntil(() -> {
            android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && !(d instanceof android.app.ProgressDialog);
        });
        // The dialog's custom view must have an EditText as its first child for the cast to
        // succeed.
        android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        ((android.widget.EditText) ((ViewGroup) shadowOf(d).getView()).getChildAt(0)).setText(text);
        d.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Drains the looper afterwards, so whatever the OK handler posted has run before the
        // caller checks.
        idleUntil(() -> true);
    }
}
