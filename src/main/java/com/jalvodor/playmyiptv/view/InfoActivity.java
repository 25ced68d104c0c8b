package com.jalvodor.playmyiptv.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textview.MaterialTextView;
import com.jalvodor.playmyiptv.R;

import actions.ActionType;
import actions.BarAction;
import callbacks.ButtonListener;
import app.core.Analytics;
import app.core.CrashReporter;
import app.core.DialogUtils;
import app.fragments.NavigationBarFragment;
import app.ui.helpers.InfoClickListener;
import app.ui.helpers.MainMenuClickListener;
import app.ui.helpers.ToolbarClickListener;
import app.state.AppState;
import strings.StringLookup;

import java.util.ArrayList;

/**
 * Shows the app version and links to the web site, contact email and used libraries. Opening it
 * sets AppState.autoPlay true, which makes GroupActivity.clickPendingTabButton skip restoring a
 * saved tab.
 */
public class InfoActivity extends AppCompatActivity implements ButtonListener {

    public static final int DEFAULT_VALUE = 0;

    /**
     * This method is activated by button listener
     * @param action Button action
     */
    @Override
    public final void onButtonClick(ActionType action) {
        // Go back to profiles
        if (action == ActionType.Back) {
            // Show message
            DialogUtils.showLoading(
                    this,
                    getString(R.string.loading),
                    getString(R.string.loading));
            // Show profiles
            startActivity(new Intent(this, ProfileActivity.class));
            // finish() drops this screen so Back from profiles does not come back here.
            finish();
        }
    }

    /**
     * This event fires 1st, it will create the layout (only expected once)
     *
     * @param savedInstanceState If the activity is being re-initialized after
     *                           previously being shut down then this Bundle contains the data it most
     *                           recently supplied in onSaveInstanceState(Bundle). Note: Otherwise it is null.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set layout
        setContentView(R.layout.activity_info);
        // Event listener for
        // uncaught exception
        Thread.setDefaultUncaughtExceptionHandler(
                new CrashReporter(this));

        // Log event
        Analytics.logContentViewed(
                StringLookup.lookup(23));
        // Setup toolbar
        DialogUtils.setupWindow(this);

        // List of buttons
        ArrayList<BarAction> buttons = new ArrayList<>();
        // Add buttons
        buttons.add(BarAction.Back);
        buttons.add(BarAction.Exit);
        // Set navigation bar
        NavigationBarFragment fragment = NavigationBarFragment.newInstance(
                R.drawable.ic_info, R.string.info, buttons, this, false);
        // Show content
        getSupportFragmentManager().beginTransaction()
                .add(R.id.navigationBarFragmentContainerView, fragment)
                .commit();

        // Set information use
        AppState.autoPlay = true;
    }

    /**
     * This method will intercept key down events
     *
     * @param keyCode The value in event.getKeyCode()
     * @param event   Description of the key event.
     * @return False for the back key, else the result of the default handling
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key returns to profiles
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Show message
            DialogUtils.showLoading(
                    this,
                    getString(R.string.loading),
                    getString(R.string.loading));
            // Show profiles
            startActivity(new Intent(this, ProfileActivity.class));
            finish();
            // Returns without calling super.onKeyDown, so the default back handling does not also
            // run.
            return false;
        }
        // Default handling
        return super.onKeyDown(keyCode, event);
    }

    /**
     * This method shows the version and sets the click listeners
     */
    @Override
    public final void onResume() {
        // The version text and listeners are set again on every resume. setText replaces the text,
        // so repeated resumes do not stack it.
        super.onResume();
        // Version text
        String version =
                getText(R.string.version) + ": 9.8.10.17";

        // Set value
        ((MaterialTextView) findViewById(R.id.app_version)).setText(version);

        // Visit web site
        findViewById(R.id.visit_web_site).setOnClickListener(
                new InfoClickListener(this, 1));

        // Send email
        findViewById(R.id.send_contact_email).setOnClickListener(
                new ToolbarClickListener(this, 5));

        // Show used libraries
        findViewById(R.id.used_libraries).setOnClickListener(
                new MainMenuClickListener(this, 3));
    }

    /**
     * This method will get the UI of the activity
     *
     * @param hasFocus The focus value
     */
    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        // Process event
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // The system clears the hide-navigation flags when the bars are shown, so they are set
            // again 500 ms after every focus gain.
            new Handler().postDelayed(() -> getWindow().getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                                    View.SYSTEM_UI_FLAG_FULLSCREEN
                    ), 500);
        }
    }
}
