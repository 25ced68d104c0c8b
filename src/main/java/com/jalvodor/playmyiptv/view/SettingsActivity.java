/*
 * Shows and edits the app-wide preferences: switches, spinners for video player, subtitle charset,
 * theme and clock size, and buttons for profile export and import. Each resume starts a
 * BackgroundTask with a ConnectionHolder, and onResult fills the widgets from the returned
 * settings before attaching their listeners. Every widget change builds a Download holding only
 * the changed values plus their matching changed flags, and passes it to saveSettings, which
 * writes at once through AppDatabaseHelper. Profile transfers pass through a permission result, a
 * file picker or a URL dialog, then a BackgroundTask whose result type picks the message shown.
 * Enabling parental control takes two password dialogs, with the first entry held in
 * pendingPassword between them.
 */
package com.jalvodor.playmyiptv.view;

import app.ui.helpers.InfoClickListener;
import app.ui.helpers.MainMenuClickListener;
import app.ui.helpers.ToolbarClickListener;
import callbacks.ActionCallback;
import callbacks.ButtonListener;
import callbacks.ClickListener;
import callbacks.SettingsListener;
import database.AppDatabaseHelper;
import entities.Download;
import app.fragments.NavigationBarFragment;
import app.listeners.ParentalControlToggleListener;
import app.listeners.SettingsToggleListener;
import app.model.ConnectionHolder;
import app.model.DownloadHolder;
import app.model.TitleHolder;
import app.model.UriHolder;
import app.model.UriWrapper;
import app.models.ContentItem;
import app.models.DividerItem;
import app.models.HeaderItem;
import app.models.ProgramItem;
import app.models.ResponseListener;
import app.models.SpacerItem;
import app.models.TextItem;
import app.state.AppState;
import strings.StringLookup;
import app.chip.CheckChangeListener;
import actions.ActionType;
import actions.BarAction;
import app.core.Analytics;
import app.core.BackgroundTask;
import app.core.CategoryUtil;
import app.core.CharsetList;
import app.core.CrashReporter;
import app.core.DialogUtils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.jalvodor.playmyiptv.R;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings screen. It acts as the callback target for the navigation bar, dialogs, file
 * pickers and background tasks. Settings are loaded asynchronously on every resume and shown in
 * onResult.
 */
public class SettingsActivity extends AppCompatActivity implements  ButtonListener,
        SettingsListener, ClickListener, ResponseListener, ActionCallback
{

    /**
     * Both are set to this activity in onCreate and stay null before it. Anonymous spinner
     * listeners use hostActivity where plain this would mean the listener itself. The file and URL
     * background tasks report back through taskActivity.
     */
    public SettingsActivity hostActivity, taskActivity;
    public static final int defaultIndex = 0;
    /**
     * Built while the instance is constructed, ahead of onCreate. openFilePicker receives this
     * launcher when permission request code 22 is granted.
     */
    public final ActivityResultLauncher<Intent> exportProfileLauncher = DialogUtils.registerFileLauncher(this,
            ActionType.ExportProfile, this);
    /**
     * Import counterpart of exportProfileLauncher, passed to openFilePicker when permission
     * request code 44 is granted.
     */
    public final ActivityResultLauncher<Intent> importProfileLauncher = DialogUtils.registerFileLauncher(this,
            ActionType.ImportProfile, this);
    /**
     * Holds the first password entry between the SetPassword and RepeatPassword dialogs. Nothing
     * shown here clears it after either outcome.
     */
    public String pendingPassword;

    /**
     * A null intent is dropped without starting anything. Otherwise a fixed trace line is logged
     * before the start. onConfirm uses this to relaunch MainActivity.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) return;
        context.startActivity(intent);
    }

    //**********************************************************************************************
    //  live cycle methods
    //**********************************************************************************************

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Sets the process-wide default handler for uncaught exceptions on every thread. Each
        // creation of this screen installs a new CrashReporter in place of the previous handler.
        Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(this));
        //
        //  set host activity
        hostActivity = this;
        taskActivity = hostActivity;
        //
        //  log event to analytics
        Analytics.logContentViewed(StringLookup.lookup(30));
        //
        //  display loading and wait
        DialogUtils.showLoading(this, getString(R.string.loading), getString(R.string.loading));
        //
        //  initialize window
        DialogUtils.setupWindow(this);
        //
        //  initialize navigation bar for this activity
        ArrayList<BarAction> toolbarActions = new ArrayList<>();
        // Back is the only toolbar action. Because this activity is passed as the listener, a tap
        // is expected to arrive as onButtonClick(ActionType.Back).
        toolbarActions.add(BarAction.Back);
        NavigationBarFragment navigationBarFragment = NavigationBarFragment.newInstance(R.drawable.ic_config,
                R.string.settings, toolbarActions, this, false);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.navigationBarFragmentContainerView, navigationBarFragment).commit();
        AppState.autoPlay = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key takes the same path as the toolbar button, which shows loading and
        // finishes. super.onKeyDown is not called for it, so the default back handling does not
        // also run.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onButtonClick(ActionType.Back);
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Codes 22 and 44 are the export and import permission requests. Only the first grant
        // result is checked. A denial, or an empty result array from a cancelled request, opens no
        // picker and shows nothing.
        switch (requestCode)
        {
            // The export picker differs from the import one only in its first boolean and in
            // passing a suggested name taken from the string table.
            case 22:
                //  export profiles
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    DialogUtils.openFilePicker(this, true, false, DialogUtils.profileFileTypes,
                            StringLookup.lookup(31), exportProfileLauncher, ActionType.ExportProfile, this);
                break;
            // Same call as for export, but with the first flag false and no suggested name.
            case 44:
                //  import profiles
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    DialogUtils.openFilePicker(this, false, false, DialogUtils.profileFileTypes,
                            null, importProfileLauncher, ActionType.ImportProfile, this);
                break;
        }
    }

    /**
     * A fresh task runs on every resume, so coming back from a picker, dialog or other screen
     * reloads the settings. All widgets and listeners are then bound again in onResult.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        //
        //  display loading and wait
        DialogUtils.showLoading(this, getString(R.string.loading), getString(R.string.loading));
        //
        //  show actual data
        BackgroundTask backgroundTask = new BackgroundTask();
        backgroundTask.listener = this;
        backgroundTask.execute(this, new ConnectionHolder());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        // Each focus gain posts the runnable 500 ms later on the Handler of the current thread's
        // looper. Nothing cancels a post that is still pending, so quick focus changes queue
        // several.
        if (hasFocus)
            new Handler().postDelayed(new androidx.core.view.i_2(this, 12), 500);
    }

    //**********************************************************************************************
    //  ClickListener
    //**********************************************************************************************

    @Override
    public void onDismissed()
    {
    }

    //**********************************************************************************************
    //  Settings Screen Buttons
    //**********************************************************************************************

    @Override
    public void onButtonClick(ActionType action)
    {
        // Any action other than Back is ignored. The loading dialog stays visible while the
        // activity finishes.
        if (action == ActionType.Back)
        {
            DialogUtils.showLoading(this, getString(R.string.loading), getString(R.string.loading));
            finish();
        }
    }

    @Override
    public void onFileDialogCancelled(ActionType action)
    {
        // Cancelling either profile picker only hides the loading dialog. Other actions fall
        // through without effect.
        switch (action)
        {
            case ImportProfile:
            case ExportProfile:
                DialogUtils.hideLoading();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFileResult(ActionType action, Uri uri)
    {
        switch (action)
        {
            // The holder type tells BackgroundTask which job to run: UriWrapper here, UriHolder
            // for file import and TitleHolder for URL import. The result comes back to onResult
            // through taskActivity.
            case ExportProfile:
                if (uri != null)
                {
                    //  call background task to export profiles
                    BackgroundTask backgroundTask = new BackgroundTask();
                    backgroundTask.listener = taskActivity;
                    UriWrapper uriWrapper = new UriWrapper();
                    uriWrapper.uri = uri;
                    backgroundTask.execute(this, uriWrapper);
                }
                else
                    DialogUtils.showMessage(this, getString(R.string.warning), getString(R.string.unknown_error), null);
                break;
            case ImportProfile:
                if (uri != null)
                {
                    //  call background task to import profiles
                    BackgroundTask backgroundTask = new BackgroundTask();
                    backgroundTask.listener = taskActivity;
                    UriHolder uriHolder = new UriHolder();
                    uriHolder.uri = uri;
                    backgroundTask.execute(this, uriHolder);
                }
                else
                    DialogUtils.showMessage(this, getString(R.string.warning), getString(R.string.unknown_error), null);
                break;
            default:
                break;
        }
    }

    /**
     * Closing either password dialog without finishing turns the switch off, so it does not show
     * as enabled while no password has been stored. setChecked also fires the listener attached to
     * the switch in onResult.
     */
    @Override
    public void onDialogDismissed(ActionType action)
    {
        switch (action)
        {
            case RepeatPassword:
            case SetPassword:
                //  uncheck parental control switch
                SwitchMaterial switchMaterial = findViewById(R.id.switchParentalControl);
                switchMaterial.setChecked(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfirm(ActionType action)
    {
        // Only Restart is handled. It is confirmed after a theme change is saved. finishAffinity
        // closes this activity and the ones below it in the task, so MainActivity starts fresh
        // with the extra set. The extra's key and value are the same looked-up string.
        if (action == ActionType.Restart)
        {
            //  display loading
            DialogUtils.showLoading(this, getString(R.string.loading), getString(R.string.loading));
            //
            //  restart main activity
            Intent intent = new Intent(hostActivity, MainActivity.class);
            intent.putExtra(StringLookup.lookup(1), StringLookup.lookup(1));
            startActivitySafely(hostActivity, intent);
            finishAffinity();
        }
    }

    @Override
    public void onPasswordResult(String text, ActionType action)
    {
        // Passwords take two steps. SetPassword stores the first entry and opens the repeat
        // dialog. RepeatPassword compares the second entry with it and saves only on an exact
        // match.
        switch (action)
        {
            // Whitespace-only input counts as empty. Text that is not blank is kept as typed,
            // surrounding spaces included. For example, " ab" stays " ab" and must be repeated
            // with the same leading space.
            case SetPassword:
                if (text != null && text.trim().length() != 0)
                {
                    pendingPassword = text;
                    DialogUtils.showInput(this, getString(R.string.parental_control),
                            getString(R.string.repeat_password), true, this, "",
                            ActionType.RepeatPassword, 10);
                }
                else
                {
                    //  empty password
                    SwitchMaterial switchMaterial = findViewById(R.id.switchParentalControl);
                    switchMaterial.setChecked(false);
                    DialogUtils.showMessage(this, getString(R.string.warning),
                            getString(R.string.wrong_password), null);
                }
                break;
            case RepeatPassword:
                // The comparison is exact and case-sensitive, so "Ab" and "ab" count as distinct
                // passwords.
                if (text.equals(pendingPassword))
                {
                    //  set password and enables Parental Lock
                    Download newSettings = new Download();
                    newSettings.parentalControlPassword = pendingPassword;
                    newSettings.passwordChanged = true;
                    //
                    //  enables parental control
                    newSettings.isEnabledParentalControl = true;
                    newSettings.parentalControlChanged = true;
                    saveSettings(newSettings);
                    AppState.parentalLockEnabled = true;
                    AppState.parentalPassword = pendingPassword;
                }
                else
                {
                    //  two different password
                    SwitchMaterial switchMaterial = findViewById(R.id.switchParentalControl);
                    switchMaterial.setChecked(false);
                    DialogUtils.showMessage(this, getString(R.string.warning),
                            getString(R.string.passwords_are_distinct), null);
                }
                break;
            case ImportProfile:
                if (text != null && !text.trim().equals(""))
                {
                    if (text.startsWith("http"))
                    {
                        if (Patterns.WEB_URL.matcher(text.trim()).matches())
                        {
                            DialogUtils.showLoading(this, getString(R.string.loading), getString(R.string.loading));
                            //  call background task to import profiles from url
                            BackgroundTask backgroundTask = new BackgroundTask();
                            backgroundTask.listener = taskActivity;
                            // The URL travels in a TitleHolder, whose type selects the URL import
                            // job in BackgroundTask.
                            TitleHolder titleHolder = new TitleHolder();
                            titleHolder.value = text.trim();
                            backgroundTask.execute(this, titleHolder);
                        }
                        else
                            DialogUtils.showMessage(this, getString(R.string.warning),
                                    getString(R.string.wrong_url_bad_format), null);
                    }
                    else
                        DialogUtils.showMessage(this, getString(R.string.warning),
                                getString(R.string.http_or_https_required), null);
                }
                else
                DialogUtils.showMessage(this, getString(R.string.warning),
                        getString(R.string.url_is_required), null);
                break;
        }
    }

    //**********************************************************************************************
    //  background task results
    //**********************************************************************************************

    @Override
    public void onResult(Object resultData)
    {
        // Background task results are told apart by their class. A ProgramItem carries the loaded
        // settings, SpacerItem and DividerItem carry profile import results, and TextItem carries
        // export results. status 1 always means success.
        if (resultData instanceof ProgramItem)
        {
            ProgramItem programItem = (ProgramItem) resultData;
            // When status is not 1, no widget is bound and the task's message becomes the detail
            // text of the generic error.
            if (programItem.status == 1)
            {
                //  set switch load last channel
                SwitchMaterial loadLastChannelSwitch = findViewById(R.id.switchLoadLastChannel);
                loadLastChannelSwitch.setChecked(programItem.program.loadLastChannel);
                // The listener is attached after setChecked, so setting the stored value does not
                // trigger it. Every resume replaces the listener with a new instance.
                loadLastChannelSwitch.setOnCheckedChangeListener(new SettingsToggleListener(this));
                //
                //  set switch parental control
                SwitchMaterial parentalControlSwitch = findViewById(R.id.switchParentalControl);
                parentalControlSwitch.setChecked(programItem.program.isEnabledParentalControl);
                parentalControlSwitch.setOnCheckedChangeListener(new ParentalControlToggleListener(this));
                //
                //  attach player list to spinnerPlayerList
                try
                {
                    // The list holds exactly the names for players 1 and 2, so spinner positions 0
                    // and 1 correspond to them.
                    List<String> players = new ArrayList<>();
                    players.add(CategoryUtil.videoPlayerToString(1));
                    players.add(CategoryUtil.videoPlayerToString(2));
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<>
                            (this, android.R.layout.simple_spinner_dropdown_item, players);
                    dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                    Spinner spinnerPlayerList = findViewById(R.id.spinnerPlayerList);
                    spinnerPlayerList.setAdapter(dataAdapter);
                    dataAdapter.notifyDataSetChanged();
                    // getPosition returns -1 when the stored player's name is neither of the two
                    // entries.
                    spinnerPlayerList.setSelection(dataAdapter.getPosition
                            (CategoryUtil.videoPlayerToString(programItem.program.selectedVideoPlayer)));
                    spinnerPlayerList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
                    {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                        {
                            try
                            {
                                // The stored value comes from the shown name through
                                // videoPlayerFromString, so it has to round-trip with
                                // videoPlayerToString.
                                String newPlayer = parent.getAdapter().getItem(position).toString();
                                Download newSettings = new Download();
                                // The player option is reset to 0 whenever the player changes, so the
                                // save carries the type and the option together. The first callback
                                // after layout reports the stored player and keeps the stored option.
                                newSettings.selectedVideoPlayer = CategoryUtil.videoPlayerFromString(newPlayer);
                                newSettings.screenFitConfig = 0;
                                //
                                //  changes player type
                                newSettings.videoPlayerChanged = true;
                                // For example, with player 1 stored, choosing player 2 saves
                                // player 2 with option 0, and the option flag is true. The first
                                // callback after binding still reports 1, so its flag is false,
                                // but videoPlayerChanged is true, so player 1 is written again.
                                newSettings.screenFitConfigChanged = newSettings.selectedVideoPlayer != programItem.program.selectedVideoPlayer;
                                saveSettings(newSettings);
                                // The in-memory copy follows the save, so choosing player 1 again
                                // after 2 compares against 2 and resets the option once more.
                                programItem.program.selectedVideoPlayer = newSettings.selectedVideoPlayer;
                                //
                                //  subtitle encoding selection is shown only for player 1
                                if (newSettings.selectedVideoPlayer == 1)
                                {
                                    findViewById(R.id.spinnerSubEncoding).setVisibility(View.VISIBLE);
                                    findViewById(R.id.lblSelectSubEncoding).setVisibility(View.VISIBLE);

                                }
                                else
                                {
                                    findViewById(R.id.spinnerSubEncoding).setVisibility(View.GONE);
                                    findViewById(R.id.lblSelectSubEncoding).setVisibility(View.GONE);
                                }
                            }
                            catch (Exception e)
                            {
                                DialogUtils.showMessage(hostActivity, getString(R.string.warning),
                                        getString(R.string.unknown_error), e.toString());
                            }
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                }
                catch (Exception e)
                {
                    DialogUtils.showMessage(this, getString(R.string.warning),
                            getString(R.string.unknown_error), e.toString());
                }
                //
                //  attach character encoding list to spinnerSubEncoding
                try
                {
                    List<String> encodings = new ArrayList<>();
                    // The spinner shows the second element of each pair, and the saved value is
                    // the first. Both lists keep the order of CharsetList.charsets, so spinner
                    // position i is charsets entry i.
                    for (Pair<String, String> charset : CharsetList.charsets)
                        encodings.add(charset.second);
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<>
                            (this, android.R.layout.simple_spinner_dropdown_item, encodings);
                    dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                    Spinner spinnerSubEncoding = findViewById(R.id.spinnerSubEncoding);
                    spinnerSubEncoding.setAdapter(dataAdapter);
                    dataAdapter.notifyDataSetChanged();
                    //  search current character encoding
                    String currentEncoding = programItem.program.selectedSubtitleEncoding;
                    // Defaults to position 0 when the stored encoding is null or absent from the
                    // list, because equals then never matches.
                    int currentIndex = 0;
                    for (int index = 0; index < CharsetList.charsets.size(); index++)
                    {
                        if (CharsetList.charsets.get(index).first.equals(currentEncoding))
                        {
                            currentIndex = index;
                            break;
                        }
                    }
                    spinnerSubEncoding.setSelection(currentIndex);
                    spinnerSubEncoding.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
                    {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                        {
                            try
                            {
                                // There is no guard against the stored value, so the callback
                                // after binding saves too. If the stored encoding was not found,
                                // that first callback writes the first charset's value in its
                                // place.
                                Download newSettings = new Download();
                                newSettings.selectedSubtitleEncoding = CharsetList.charsets.get(position).first;
                                newSettings.subtitleEncodingChanged = true;
                                saveSettings(newSettings);
                            }
                            catch (Exception e)
                            {
                                DialogUtils.showMessage(hostActivity, getString(R.string.warning),
                                        getString(R.string.unknown_error), e.toString());
                            }
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                }
                catch (Exception e)
                {
                    DialogUtils.showMessage(this, getString(R.string.warning),
                            getString(R.string.unknown_error), e.toString());
                }
                //
                //  attach theme to spinnerThemes as array of theme names
                try
                {
                    // The order dark, light, automatic matters: positions 0, 1 and 2 are saved as
                    // theme values 1, 2 and 3. themeToInt must return the matching position for
                    // the guard and the initial selection to agree.
                    List<String> themes = new ArrayList<>();
                    themes.add(getString(R.string.dark));
                    themes.add(getString(R.string.light));
                    themes.add(getString(R.string.automatic));
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<>
                            (this, android.R.layout.simple_spinner_dropdown_item, themes);
                    dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                    Spinner spinnerThemes = findViewById(R.id.spinnerThemes);
                    spinnerThemes.setAdapter(dataAdapter);
                    dataAdapter.notifyDataSetChanged();
                    spinnerThemes.setSelection(CategoryUtil.themeToInt(programItem.program.selectedTheme));
                    spinnerThemes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
                    {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                        {
                            try
                            {
                                // Skips the callback after binding, whose position equals the
                                // stored theme, so no save or restart prompt appears just from
                                // opening the screen. Example: with light (2) stored, choosing
                                // automatic at position 2 passes the guard and saves 3.
                                if (CategoryUtil.themeToInt(programItem.program.selectedTheme) != position)
                                {
                                    Download newSettings = new Download();
                                    // Covers any position outside 0 to 2 with value 1, although
                                    // the list has only three entries.
                                    newSettings.selectedTheme = 1;
                                    switch (position)
                                    {
                                        case 0:
                                            newSettings.selectedTheme = 1;
                                            break;
                                        case 1:
                                            newSettings.selectedTheme = 2;
                                            break;
                                        case 2:
                                            newSettings.selectedTheme = 3;
                                            break;
                                    }
                                    newSettings.themeChanged = true;
                                    //
                                    //  display message if theme was changed
                                    if (saveSettings(newSettings))
                                        DialogUtils.showConfirm(hostActivity, getString(R.string.warning),
                                                getString(R.string.app_must_restart), hostActivity, ActionType.Restart);
                                    // The guard compares with the stored value, so it follows each save.
                                    programItem.program.selectedTheme = newSettings.selectedTheme;
                                }
                            }
                            catch (Exception e)
                            {
                                DialogUtils.showMessage(hostActivity, getString(R.string.warning),
                                        getString(R.string.unknown_error), e.toString());
                            }
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                }
                catch (Exception e)
                {
                    DialogUtils.showMessage(this, getString(R.string.warning),
                            getString(R.string.unknown_error), e.toString());
                }
                //
                //  set switch screen clock
                SwitchMaterial screenClockSwitch = findViewById(R.id.switchScreenClock);
                screenClockSwitch.setChecked(programItem.program.isEnabledScreenClock);
                // The listener is attached after the stored value is applied, as with the other
                // switches.
                screenClockSwitch.setOnCheckedChangeListener(new CheckChangeListener(this, 1));
                //  helper controls are visible only when clock is displayed
                if (programItem.program.isEnabledScreenClock)
                {
                    findViewById(R.id.spinnerScreenClockSize).setVisibility(View.VISIBLE);
                    findViewById(R.id.lblScreenClockSize).setVisibility(View.VISIBLE);
                }
                else
                {
                    findViewById(R.id.spinnerScreenClockSize).setVisibility(View.GONE);
                    findViewById(R.id.lblScreenClockSize).setVisibility(View.GONE);
                }
                //
                //  populate clock sizes
                try
                {
                    // Small, medium and big occupy positions 0 to 2 and are saved as sizes 1 to 3.
                    List<String> sizes = new ArrayList<>();
                    sizes.add(getString(R.string.small));
                    sizes.add(getString(R.string.medium));
                    sizes.add(getString(R.string.big));
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<>
                            (this, android.R.layout.simple_spinner_dropdown_item, sizes);
                    dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                    Spinner spinnerClockSize = findViewById(R.id.spinnerScreenClockSize);
                    spinnerClockSize.setAdapter(dataAdapter);
                    dataAdapter.notifyDataSetChanged();
                    spinnerClockSize.setSelection(CategoryUtil.screenClockSizeToInt(programItem.program.screenClockSize));
                    spinnerClockSize.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
                    {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                        {
                            try
                            {
                                // The same guard as the theme spinner. It skips the callback after
                                // binding, so unlike the subtitle spinner, opening the screen
                                // writes nothing.
                                if (CategoryUtil.screenClockSizeToInt(programItem.program.screenClockSize) != position)
                                {
                                    Download newSettings = new Download();
                                    newSettings.screenClockSize = 1;
                                    switch (position)
                                    {
                                        case 0:
                                            newSettings.screenClockSize = 1;
                                            break;
                                        case 1:
                                            newSettings.screenClockSize = 2;
                                            break;
                                        case 2:
                                            newSettings.screenClockSize = 3;
                                            break;
                                    }
                                    newSettings.screenClockSizeChanged = true;
                                    saveSettings(newSettings);
                                    // Updating the in-memory copy keeps the guard comparing
                                    // against the value just saved. For example, choosing big then
                                    // medium saves 3 and then 2.
                                    programItem.program.screenClockSize = newSettings.screenClockSize;
                                }
                            }
                            catch (Exception e)
                            {
                                DialogUtils.showMessage(hostActivity, getString(R.string.warning),
                                        getString(R.string.unknown_error), e.toString());
                            }
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                }
                catch (Exception e)
                {
                    DialogUtils.showMessage(this, getString(R.string.warning),
                            getString(R.string.unknown_error), e.toString());
                }
                //
                //  link profile export/import
                View exportProfilesButton = findViewById(R.id.btnExportProfiles);
                // Each button receives a listener built with this activity and a number.
                exportProfilesButton.setOnClickListener(new InfoClickListener(this, 3));
                View importProfilesButton = findViewById(R.id.btnImportProfiles);
                importProfilesButton.setOnClickListener(new ToolbarClickListener(this, 7));
                View materialButton = findViewById(R.id.btnImportProfilesUrl);
                // This is the last binding step. Loading is then hidden, but only on this success
                // path.
                materialButton.setOnClickListener(new MainMenuClickListener(this, 4));
                //
                //  hide loading
                DialogUtils.hideLoading();
            }
            else
                DialogUtils.showMessage(this, getString(R.string.warning),
                        getString(R.string.unknown_error), programItem.message);
        }
        else if (resultData instanceof SpacerItem)
        {
            // Status 4 shows the task's own message as the main text. Any status other than 1 or 4
            // shows the generic error with the message as detail.
            SpacerItem spacerItem = (SpacerItem) resultData;
            if (spacerItem.status == 1)
                DialogUtils.showMessage(this, getString(R.string.done),
                        getString(R.string.import_profiles_ok), null);
            else if (spacerItem.status == 4)
                DialogUtils.showMessage(this, getString(R.string.warning),
                        spacerItem.message, null);
            else
                DialogUtils.showMessage(this, getString(R.string.warning),
                        getString(R.string.unknown_error), spacerItem.message);
        }
        else if (resultData instanceof DividerItem)
        {
            // Only status 1 counts as success. Every other status shows the generic error with the
            // task's message.
            DividerItem dividerItem = (DividerItem) resultData;
            if (dividerItem.status == 1)
                DialogUtils.showMessage(this, getString(R.string.done),
                        getString(R.string.import_profiles_ok), null);
            else
                DialogUtils.showMessage(this, getString(R.string.warning),
                        getString(R.string.unknown_error), dividerItem.message);
        }
        else if (resultData instanceof TextItem)
        {
            TextItem textItem = (TextItem) resultData;
            // On success, the placeholder named by string-table entry 32 in the saved-correctly
            // text is replaced by textItem.text. Status 5 is reported as having no profiles to
            // export.
            if (textItem.status == 1)
                DialogUtils.showMessage(this, getString(R.string.done),
                        getString(R.string.export_profiles_saved_correctly)
                                .replace(StringLookup.lookup(32), textItem.text), null);
            else if (textItem.status == 5)
                DialogUtils.showMessage(this, getString(R.string.warning),
                        getString(R.string.no_profiles_to_export), null);
            else
                DialogUtils.showMessage(this, getString(R.string.warning),
                        getString(R.string.unknown_error), textItem.message);
        }
    }

    //**********************************************************************************************
    //  saveSettings
    //**********************************************************************************************

    public boolean saveSettings(Download newSettings)
    {
        //  display loading and wait
        DialogUtils.showLoading(this, getString(R.string.loading), getString(R.string.loading));
        //
        //  execute save and wait here
        DownloadHolder downloadHolder = new DownloadHolder();
        // Settings are written on the calling thread, so the method returns only after the
        // database call finishes or throws. Loading is shown and hidden within this one call.
        downloadHolder.download = newSettings;
        //  save settings data and get result
        ContentItem operationResult = new HeaderItem();
        AppDatabaseHelper databaseHelper = new AppDatabaseHelper(this, 2);
        try
        {
            operationResult = databaseHelper.updateSettings(downloadHolder);
            // The database is closed only when the update returns normally. On an exception, only
            // endTransaction is attempted, and any failure from that is swallowed.
            databaseHelper.closeDatabase();
        }
        catch (Exception e)
        {
            operationResult.status = 2;
            operationResult.message = e.toString();
            try
            {
                databaseHelper.endTransaction();
            }
            catch (Exception ignored)
            {
            }
        }
        // Any status other than 1 shows the generic error with the operation's message.
        if (operationResult.status != 1)
            DialogUtils.showMessage(this, getString(R.string.warning),
                    getString(R.string.unknown_error), operationResult.message);
        //
        //  hide loading
        DialogUtils.hideLoading();
        // Returns true only for status 1. The theme listener relies on this to decide whether to
        // ask for a restart. The other callers ignore the result.
        return operationResult.status == 1;
    }
}
