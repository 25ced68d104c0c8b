/*
 * Screen that shows an empty profile form in create mode below a navigation bar whose only action
 * is Back. onCreate adds both fragments in one transaction. Leaving by the back key or by the
 * bar's Back button shows a loading dialog, opens ProfileActivity and finishes this screen. A
 * granted result for permission request 44 opens the playlist file picker through the form
 * fragment's static launcher and instance.
 */
package com.jalvodor.playmyiptv.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import androidx.activity.f_2;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.core.Analytics;
import app.core.CrashReporter;
import app.core.DialogUtils;
import app.fragments.NavigationBarFragment;
import app.fragments.ProfileFormFragment;

import com.jalvodor.playmyiptv.R;
import com.safedk.android.utils.Logger;

import callbacks.ButtonListener;

import actions.ActionType;
import actions.BarAction;

import java.util.ArrayList;

import strings.StringLookup;

public class CreateProfileActivity extends AppCompatActivity implements ButtonListener {
    /**
     * Index of the first entry in the permission grant results.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Logs the call through the imported Logger and then starts the activity; a null intent is
     * logged but not started.
     */
    public static void safedk_Context_startActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_profile);
        // Replaces the process-wide default handler, so it gets uncaught exceptions from every
        // thread, not only from this screen.
        Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(this));
        Analytics.logContentViewed(StringLookup.get(11));
        DialogUtils.showLoading(this, this.getString(R.string.loading), getString(R.string.loading));
        DialogUtils.setupWindow(this);
        ArrayList<BarAction> actions = new ArrayList<>();
        actions.add(BarAction.Back);
        NavigationBarFragment navigationBarFragment = NavigationBarFragment.newInstance(R.drawable.ic_add_profile, R.string.create_profile, actions, this, false);
        ProfileFormFragment profileFormFragment = new ProfileFormFragment();
        // Set before the transaction adds the fragment, so the fragment is in create mode when it
        // is attached.
        profileFormFragment.formAction = ActionType.Create;
        this.getSupportFragmentManager().beginTransaction().add(R.id.navigationBarFragmentContainerView, navigationBarFragment).add(R.id.profileFormFragmentContainerView, profileFormFragment).commit();
        // commit only schedules the transaction, so the loading dialog can close before the
        // fragments are attached.
        DialogUtils.hideLoading();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DialogUtils.showLoading(this, this.getString(R.string.loading), getString(R.string.loading));
            Intent intent = new Intent(this, ProfileActivity.class);
            safedk_Context_startActivity(this, intent);
            finish();
            // super is not called for the back key, so the default handling in onKeyDown is
            // skipped.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public final void onButtonClick(ActionType action) {
        // Same exit path as the back key.
        if (action == ActionType.Back) {
            DialogUtils.showLoading(this, this.getString(R.string.loading), getString(R.string.loading));
            Intent intent = new Intent(this, ProfileActivity.class);
            safedk_Context_startActivity(this, intent);
            finish();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request 44 is handled. An empty grantResults array, as on an interrupted request,
        // opens nothing.
        if (requestCode == 44) {
            if (grantResults.length > 0 && grantResults[DEFAULT_VALUE] == PackageManager.PERMISSION_GRANTED) {
                DialogUtils.openFilePicker(this, false, false, DialogUtils.playlistFileTypes, null, ProfileFormFragment.fileLauncher, ActionType.M3uSelect, ProfileFormFragment.instance);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Moving down from the back button goes to the form's profile type spinner.
        this.findViewById(R.id.navigation_bar_back_button).setNextFocusDownId(R.id.sprProfileType);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Every time the window gains focus, a runnable built from this activity and 7 is
            // posted with a 500 ms delay.
            new Handler().postDelayed(new f_2(this, 7), 500);
        }
    }
}
