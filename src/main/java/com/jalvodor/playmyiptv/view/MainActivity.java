/*
 * Starts the app. It reads the stored settings before the activity is created so the night mode is
 * chosen first. On resume it either saves new settings on a first run or loads the last played
 * item, and then it either reports a crash trace passed in the intent or moves on to
 * ProfileActivity. The settings result stays in startupResult from onCreate to onResume. After a
 * crash report, a confirm dialog hands control to onConfirm or onDismissed.
 */
package com.jalvodor.playmyiptv.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.core.state.g_2;
import androidx.core.splashscreen.SplashScreen;

import com.flurry.android.FlurryAgent;
import com.jalvodor.playmyiptv.R;
import com.jalvodor.playmyiptv.business.models.requests.CreateTraceRequest;
import com.safedk.android.utils.Logger;

import app.core.Analytics;
import app.core.BackgroundTask;
import app.core.DialogUtils;
import database.AppDatabaseHelper;
import app.iptv.ContextHolder;
import app.license.LicenseCallback;
import app.model.ConnectionHolder;
import models.SettingsSaveResponse;
import app.models.ObjectItem;
import app.models.ProgramItem;
import app.models.ContentItem;
import app.state.AppState;

import callbacks.ActionCallback;

import entities.Download;
import entities.LastItemPlayed;

import actions.ActionType;

import java.security.MessageDigest;

import startup.AppInitializer;
import strings.StringLookup;

public class MainActivity extends AppCompatActivity implements ActionCallback {
    public static final int STARTUP_OK = 0;
    /**
     * Read from the database in onCreate; status 1 means stored settings exist, and onResume
     * chooses its path from it.
     */
    public ProgramItem startupResult;
    /**
     * Its context is used to open the database when first-run settings are saved.
     */
    public ContextHolder presenter;
    public SplashScreen splashScreen;

    /**
     * Logs the call, then returns without doing anything for a null intent; otherwise the intent
     * is started on the given context.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Installed before super.onCreate, as the splash screen library requires.
        splashScreen = SplashScreen.installSplashScreen(this);

        this.presenter = new ContextHolder(this);
        ConnectionHolder settingsProvider = new ConnectionHolder();
        ProgramItem startupResult = new ProgramItem();
        try
        {
            AppDatabaseHelper dbHelper = new AppDatabaseHelper(MainActivity.this, 1);
            startupResult = dbHelper.getSettings();
            dbHelper.closeDatabase();
        } catch (Exception ex) {
            startupResult.status = 2;
            startupResult.message = ex.toString();
        }

        startupResult.handler = settingsProvider.handler;
        this.startupResult = startupResult;
        // Stored theme 1 means dark, 2 means light, any other value follows the system; with no
        // settings the app is dark. The mode is set before super.onCreate so the first layout
        // already uses it.
        if (startupResult.status == 1) {
            int theme = this.startupResult.program.selectedTheme;
            if (theme != 1) {
                if (theme == 2) {
                    AppCompatDelegate.
                            setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                } else {
                    AppCompatDelegate.
                            setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                }
            } else {
                AppCompatDelegate.
                        setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            }
        } else {
            AppCompatDelegate.
                    setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }

        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        AppState.lastError = getString(R.string.app_name);
        AppInitializer.init(this);
        Analytics.logContentViewed(StringLookup.get(0));
    }

    @Override
    public final void onResume() {
        super.onResume();

        // autoPlay becomes true only when the intent carries the extra at that key and its value
        // equals that same string.
        String action = getIntent().getStringExtra(StringLookup.get(1));
        if (action != null &&
                action.equals(StringLookup.get(1)))
            AppState.autoPlay = true;
        else
            AppState.autoPlay = false;

        // No stored settings: first-run defaults are saved. On failure, saveResult gets status 2
        // and the helper's transaction is ended, and errors from ending it are ignored.
        if (startupResult.status != 1) {
            AppState.firstRun = true;
            LicenseCallback licenseCallback = new LicenseCallback();
            licenseCallback.target = new Download();
            ContextHolder holder = this.presenter;
            ContentItem saveResult = new SettingsSaveResponse();
            AppDatabaseHelper saveHelper = new AppDatabaseHelper(holder.context, 2);
            try {
                saveResult = saveHelper.saveSettings(licenseCallback);
                saveHelper.closeDatabase();
            } catch (Exception ex) {
                saveResult.status = 2;
                saveResult.message = ex.toString();
                try {
                    saveHelper.endTransaction();
                } catch (Exception ignored) {
                }
            }
        } else {
            AppState.firstRun = false;
            AppState.loadLastChannel = startupResult.program.loadLastChannel;

            // ItemActivity reads lastItemPlayed only when loadLastChannel is set, so on this path it is
            // always assigned, falling back to an empty LastItemPlayed.
            if (AppState.loadLastChannel) {
                ObjectItem result = new ObjectItem();
                try {
                    AppDatabaseHelper dbHelper = new AppDatabaseHelper(MainActivity.this, 1);
                    result = dbHelper.getLastItemPlayed();
                    dbHelper.closeDatabase();
                } catch (Exception ex) {
                    result.status = 2;
                    result.message = ex.toString();
                }
                if (result.status == 1) {
                    AppState.lastItemPlayed = (LastItemPlayed) result.body;
                } else {
                    AppState.lastItemPlayed = new LastItemPlayed();
                }
            }
        }

        // Handle crash error
        String traceText =
                getIntent().getStringExtra(StringLookup.get(2));
        if (traceText != null && !traceText.isEmpty()) {
            String deviceId = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            // A missing, empty or placeholder device id is reported as "-".
            if (deviceId == null || deviceId.equals("") || deviceId.equals("-"))
                deviceId = "-";
            else {
                try {
                    MessageDigest digest = MessageDigest.getInstance("MD5");
                    digest.update(deviceId.getBytes());
                    byte messageDigest[] = digest.digest();
                    StringBuilder hexString = new StringBuilder();
                    for (byte aMessageDigest : messageDigest) {
                        // Each byte becomes two hex digits with a leading zero: byte 0x0A gives 10
                        // + 256 = 266, which is "10a" in base 16, and dropping the first character
                        // leaves "0a".
                        String h = Integer.toString((0xFF & aMessageDigest) + 0x100, 16).substring(1);
                        hexString.append(h);
                    }
                    deviceId = hexString.toString();
                } catch (Exception ex) {
                    deviceId = "-";
                }
            }

            // The hashed id plus the current time in milliseconds makes the trace id, which goes
            // to the analytics error, to the trace request and into the dialog text.
            String traceId = deviceId + " " + System.currentTimeMillis();
            String _class = StringLookup.get(3);
            String _method = StringLookup.get(4);
            int _line = 88;

            FlurryAgent.onError(traceId, _class + "." + _method +
                    " " + _line, traceText);

            // No listener is set on this task, so its answer is not handled here.
            BackgroundTask requestTask = new BackgroundTask();
            CreateTraceRequest createTraceRequest = new CreateTraceRequest();
            createTraceRequest.UniqueId = traceId;
            createTraceRequest.AppVersion = "9.8.10.17";
            createTraceRequest.Class = _class;
            createTraceRequest.Method = _method;
            createTraceRequest.Line = _line;
            createTraceRequest.TraceText = traceText;
            requestTask.execute(this, createTraceRequest);

            // Choosing the dialog action continues in onConfirm; dismissing it ends in
            // onDismissed.
            DialogUtils.showConfirm(this, getString(R.string.unknown_error),
                    getString(R.string.restart_app).replace("@@Code@@", traceId),
                    this, ActionType.ItemClick);

            // Reset so nothing is restored after a crash, since ItemActivity reads lastItemPlayed.
            AppState.lastItemPlayed = new LastItemPlayed();
        } else {
            // Without a crash trace, the app goes straight to ProfileActivity, and finish keeps
            // Back from returning to this screen.
            splashScreen.setKeepOnScreenCondition(new g_2(21));
            startActivitySafely(this, new Intent(this, ProfileActivity.class));
            finish();
        }
    }

    @Override public final void onConfirm(ActionType action) {
        // After the crash dialog is confirmed, the app continues to ProfileActivity just as a
        // normal start does.
        splashScreen.setKeepOnScreenCondition(new androidx.constraintlayout.core.state.b_2(26));
        DialogUtils.showLoading(MainActivity.this, getString(R.string.loading),
                getString(R.string.loading));
        startActivitySafely(MainActivity.this, new Intent(MainActivity.this,
                ProfileActivity.class));
        finish();
    }

    @Override
    public final void onDismissed() {
        // Closing the crash dialog without confirming closes every activity in this task.
        finishAffinity();
    }
}
