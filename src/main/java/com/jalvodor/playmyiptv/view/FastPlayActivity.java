/*
 * Lets the user start playback three ways: from a typed online address, from one picked local
 * file, or from every media file in a picked local folder. Each path ends in a callback
 * (onPasswordResult for the address, onFileResult for picker results) that, on success, puts a new
 * list into the static PlayerFragment.channels and then starts VideoPlayerActivity, which gets no
 * extras, so that static list is the only hand-off between the screens. onRequestPermissionsResult
 * opens the folder or file picker once the permission is granted, and the picker's answer returns
 * through onFileResult or onFileDialogCancelled. onResume clears several shared AppState fields
 * every time the screen returns. The navigation bar's Back action and the hardware back key both
 * go to ProfileActivity and finish this activity.
 */
package com.jalvodor.playmyiptv.view;

import app.ui.helpers.ButtonClickListener;
import app.ui.helpers.MainMenuClickListener;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Patterns;
import android.view.KeyEvent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.documentfile.provider.DocumentFile;

import com.jalvodor.playmyiptv.R;
import com.safedk.android.utils.Logger;

import app.state.AppState;
import app.playback.PlayerFragment;
import entities.Channel;
import app.core.Analytics;
import app.core.CrashReporter;
import app.core.DialogUtils;
import app.fragments.NavigationBarFragment;
import app.ui.actions.GoBackClickListener;
import callbacks.ButtonListener;
import callbacks.ClickListener;
import callbacks.SettingsListener;
import actions.ActionType;
import actions.BarAction;
import documents.DocumentFileComparator;
import filesystem.FileComparator;
import strings.StringLookup;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;

/**
 * The three interfaces supply the callbacks below, through which dialogs, pickers and the
 * navigation bar report back to this screen.
 */
public class FastPlayActivity extends AppCompatActivity implements ButtonListener, ClickListener, SettingsListener {
    public static final int ZERO = 0;
    /**
     * Field initializers run while the activity is built, before onCreate. This launcher is given
     * to the picker for request code 44, and the folder launcher below for request code 88.
     */
    public final ActivityResultLauncher<Intent> fileSelectLauncher = DialogUtils.registerFileLauncher(this, ActionType.FileSelect, this);
    public final ActivityResultLauncher<Intent> folderSelectLauncher = DialogUtils.registerFileLauncher(this, ActionType.FolderSelect, this);

    // Logs the call and ignores a null intent before starting the activity
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // super.onCreate must come before setContentView and the fragment transaction, which both
        // need the initialised activity.
        super.onCreate(bundle);
        setContentView(R.layout.activity_fast_play);
        // The default uncaught-exception handler is shared by every thread in the process, so this
        // replaces any earlier one, and each new onCreate installs a fresh handler tied to the new
        // activity.
        Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(FastPlayActivity.this));

        Analytics.logContentViewed(StringLookup.get(13));

        // onResume runs after onCreate, shows the loading dialog again and hides it at its end.
        DialogUtils.showLoading(this, this.getString(R.string.loading), this.getString(R.string.loading));

        DialogUtils.setupWindow(FastPlayActivity.this);

        // The bar gets Back and Exit. Only Back is handled in onButtonClick below.
        ArrayList<BarAction> navigationActions = new ArrayList<>();
        navigationActions.add(BarAction.Back);
        navigationActions.add(BarAction.Exit);

        NavigationBarFragment navigationBarFragment = NavigationBarFragment.newInstance(R.drawable.ic_fast_play_black, R.string.fast_play, navigationActions, FastPlayActivity.this, false);
        getSupportFragmentManager().beginTransaction().add(R.id.navigationBarFragmentContainerView, navigationBarFragment).commit();
    }

    @Override
    public final void onResume() {
        super.onResume();
        DialogUtils.showLoading(this, this.getString(R.string.loading), this.getString(R.string.loading));

        // These shared static fields are cleared on every resume, including a return from the
        // player. Playback started here therefore begins with no profile, index 0, no sub-group,
        // no recent list and no portal token, and autoPlay is forced on.
        AppState.currentProfile = null;
        AppState.selectedIndex = 0;
        AppState.subGroupId = null;
        AppState.recentChannels = null;
        AppState.portalToken = null;
        AppState.autoPlay = true;

        // The online option takes focus first, so key navigation starts there.
        findViewById(R.id.onlineMediaFile).requestFocus();

        // The listeners are rebuilt on every resume and replace the ones set the last time.
        findViewById(R.id.onlineMediaFile).setOnClickListener(new MainMenuClickListener(FastPlayActivity.this, 2));
        findViewById(R.id.localMediaFile).setOnClickListener(new ButtonClickListener(FastPlayActivity.this, 1));
        findViewById(R.id.localMediaFolder).setOnClickListener(new GoBackClickListener(FastPlayActivity.this, 3));

        DialogUtils.hideLoading();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // This runs each time the window regains focus, not just once. The task is posted 500 ms
        // later on the looper of the current thread, which is the main thread here.
        if (hasFocus) {
            new Handler().postDelayed(new androidx.core.widget.a_2(this, 9), 500);
        }
    }

    @Override
    public final void onFileDialogCancelled(ActionType actionType) {
        // Only a cancelled folder or file picker needs handling. Any other action type is ignored.
        switch (actionType) {
            case FolderSelect, FileSelect -> DialogUtils.hideLoading();
            default -> {
            }
        }
    }

    @Override
    public final void onPasswordResult(String mediaUrl, ActionType actionType) {
        // Only the online-address dialog is handled. The checks run in order and stop at the first
        // failure: blank text gives url_is_required, a wrong prefix gives http_or_https_required,
        // and a bad format gives wrong_url_bad_format.
        if (actionType == ActionType.OnlineVideoUrl) {
            // Whitespace-only text such as "   " trims to "" and counts as empty.
            if (mediaUrl == null || mediaUrl.trim().equals("")) {
                DialogUtils.showMessage(this, this.getString(R.string.warning), this.getString(R.string.url_is_required), null);
            } else {
                if (!mediaUrl.startsWith("http") && !mediaUrl.startsWith("rtmp") && !mediaUrl.startsWith("rtsp")) {
                    DialogUtils.showMessage(this, this.getString(R.string.warning), this.getString(R.string.http_or_https_required), null);
                } else {
                    // This is the last of three checks, after the empty check and the scheme
                    // prefix. Only text that passes all three replaces the channel list. The
                    // pattern knows no rtmp scheme, so an rtmp address is checked as http.
                    final Matcher webUrlMatcher = Patterns.WEB_URL.matcher(mediaUrl.trim().replaceFirst("^rtmp", "http"));
                    if (!webUrlMatcher.matches()) {
                        DialogUtils.showMessage(this, this.getString(R.string.warning), this.getString(R.string.wrong_url_bad_format), null);
                    } else {
                        DialogUtils.showLoading(this, this.getString(R.string.loading), this.getString(R.string.loading));
                        // A new one-element list replaces any earlier playlist. Its single channel
                        // gets id 1 and the trimmed address.
                        PlayerFragment.channels = new ArrayList<>();
                        Channel channel = new Channel();
                        channel.id = 1;
                        channel.name = this.getString(R.string.video_or_audio_url);
                        channel.url = mediaUrl.trim();
                        PlayerFragment.channels.add(channel);
                        startActivitySafely(this, new Intent(FastPlayActivity.this, VideoPlayerActivity.class));
                    }
                }
            }
        }
    }

    @Override
    public final void onDialogDismissed(ActionType actionType) {
    }

    @Override
    public final void onButtonClick(ActionType actionType) {
        // Only Back is acted on. finish() takes this screen off the back stack after
        // ProfileActivity is started, the same as the back key in onKeyDown.
        if (actionType == ActionType.Back) {
            DialogUtils.showLoading(this, this.getString(R.string.loading), this.getString(R.string.loading));
            startActivitySafely(this, new Intent(FastPlayActivity.this, ProfileActivity.class));
            finish();
        }
    }

    @Override
    public final void onFileResult(ActionType actionType, Uri fileUri) {
        // A folder is listed through its tree URI first. If that throws, the URI's path is read as
        // a plain file system folder instead.
        switch (actionType) {
            case FolderSelect -> {
                if (fileUri != null) {
                    try {
                        DocumentFile documentFile = DocumentFile.fromTreeUri(FastPlayActivity.this, fileUri);
                        // A null result, a non-directory or an empty folder all fall to the else
                        // branch below.
                        if (documentFile != null && documentFile.isDirectory() && documentFile.listFiles().length > 0) {
                            DocumentFile[] documentFiles = documentFile.listFiles();
                            PlayerFragment.channels = new ArrayList<>();
                            Arrays.sort(documentFiles, new DocumentFileComparator(7));
                            // Ids start at 1 and grow only for accepted files, so they stay
                            // consecutive. For example, if only the first and third of three
                            // sorted entries match a media extension, they get ids 1 and 2.
                            int channelId = 1;
                            for (final DocumentFile file : documentFiles) {
                                boolean isVideo = false;
                                // The path is lowercased before the suffix test, so "CLIP.MP4"
                                // matches only if the extension list holds lowercase entries. The
                                // dot is added here, so the entries carry no dot.
                                for (String fileFormat : DialogUtils.mediaExtensions) {
                                    if (file.getUri().getPath().toLowerCase().endsWith("." + fileFormat)) {
                                        isVideo = true;
                                        break;
                                    }
                                }
                                if (isVideo) {
                                    // A file is checked against the audio extensions only after it
                                    // matched a media extension, so audio files are a subset of
                                    // the files taken.
                                    boolean isAudio = false;
                                    for (String fileFormat : DialogUtils.audioExtensions) {
                                        if (file.getUri().getPath().toLowerCase().endsWith("." + fileFormat)) {
                                            isAudio = true;
                                            break;
                                        }
                                    }
                                    Channel channel = new Channel();
                                    channel.id = channelId;
                                    channel.name = file.getName();
                                    // In this branch the channel address is the content URI
                                    // string. The fallback branch below stores a plain file path
                                    // instead.
                                    channel.url = file.getUri().toString();
                                    channel.isLocalFile = true;
                                    // An audio file also gets audioUrl set to the same address.
                                    if (isAudio) {
                                        channel.audioUrl = channel.url;
                                    }
                                    PlayerFragment.channels.add(channel);
                                    channelId++;
                                }
                            }
                        } else {
                            // Emptied so the warning below shows, instead of the last playlist playing.
                            PlayerFragment.channels = new ArrayList<>();
                        }
                    } catch (Exception ex) {
                        // The tree URI could not be read, so list the folder through its file path
                        final File currentTemp = new File(fileUri.getPath());
                        // File.listFiles returns null when the path is not a directory or cannot
                        // be read.
                        File[] filesTemp = currentTemp.listFiles();
                        PlayerFragment.channels = new ArrayList<>();
                        // No such folder (or it can't be read): nothing to list, so the warning below shows.
                        if (filesTemp == null) {
                            filesTemp = new File[0];
                        }
                        Arrays.sort(filesTemp, new FileComparator(2));
                        int channelId = 1;
                        for (final File file : filesTemp) {
                            boolean isVideo = false;
                            for (String fileFormat : DialogUtils.mediaExtensions) {
                                if (file.getPath().toLowerCase().endsWith("." + fileFormat)) {
                                    isVideo = true;
                                    break;
                                }
                            }
                            if (isVideo) {
                                boolean isAudio = false;
                                for (String fileFormat : DialogUtils.audioExtensions) {
                                    if (file.getPath().toLowerCase().endsWith("." + fileFormat)) {
                                        isAudio = true;
                                        break;
                                    }
                                }
                                Channel channel = new Channel();
                                channel.id = channelId;
                                channel.name = file.getName();
                                // The raw path is stored here, not a URI string, because this
                                // branch has only the File.
                                channel.url = file.getPath();
                                channel.isLocalFile = true;
                                if (isAudio) {
                                    channel.audioUrl = channel.url;
                                }
                                PlayerFragment.channels.add(channel);
                                channelId++;
                            }
                        }
                    }
                    // Playback starts only when at least one channel was collected, and otherwise
                    // the no-files warning is shown.
                    if (PlayerFragment.channels != null && PlayerFragment.channels.size() > 0) {
                        DialogUtils.showLoading(this, this.getString(R.string.loading), this.getString(R.string.loading));
                        startActivitySafely(this, new Intent(FastPlayActivity.this, VideoPlayerActivity.class));
                    } else {
                        DialogUtils.showMessage(this, this.getString(R.string.warning), this.getString(R.string.no_files_in_folder), null);
                    }
                } else {
                    // A folder callback with a null URI gets the generic error.
                    DialogUtils.showMessage(this, this.getString(R.string.warning), this.getString(R.string.unknown_error), null);
                }
            }
            case FileSelect -> {
                if (fileUri != null) {
                    // The list is reset before the extension test, so an unsupported file leaves
                    // it empty and leads to the not_supported_file warning, not to the previous
                    // playlist playing.
                    PlayerFragment.channels = new ArrayList<>();
                    boolean isVideo = false;
                    for (String fileFormat : DialogUtils.mediaExtensions) {
                        if (fileUri.getPath().toLowerCase().endsWith("." + fileFormat)) {
                            isVideo = true;
                            break;
                        }
                    }
                    if (isVideo) {
                        Channel selectedChannel = new Channel();
                        selectedChannel.id = 1;
                        // The display name is the last segment of the URI path. For example,
                        // "/a/b/clip.mp4" splits into "", "a", "b" and "clip.mp4", and the last
                        // one, "clip.mp4", is kept.
                        selectedChannel.name = fileUri.getPath().split("/")[fileUri.getPath().split("/").length - 1];
                        // The full URI string is stored, not the path, and no audioUrl is set in
                        // this branch.
                        selectedChannel.url = fileUri.toString();
                        selectedChannel.isLocalFile = true;

                        PlayerFragment.channels.add(selectedChannel);
                    }
                    if (PlayerFragment.channels != null && PlayerFragment.channels.size() > 0) {
                        DialogUtils.showLoading(this, this.getString(R.string.loading), this.getString(R.string.loading));
                        startActivitySafely(this, new Intent(FastPlayActivity.this, VideoPlayerActivity.class));
                    } else {
                        DialogUtils.showMessage(this, this.getString(R.string.warning), this.getString(R.string.not_supported_file), null);
                    }
                } else {
                    DialogUtils.showMessage(this, this.getString(R.string.warning), this.getString(R.string.unknown_error), null);
                }
            }
            default -> {
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 88 opens the folder picker and 44 opens the file picker, each only when the
        // first result is a grant. A denial, or the empty arrays Android passes when the request
        // is interrupted, opens nothing.
        switch (requestCode) {
            case 88 -> {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    DialogUtils.openFilePicker(this, false, true, null, null, folderSelectLauncher, ActionType.FolderSelect, FastPlayActivity.this);
                }
            }
            case 44 -> {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    DialogUtils.openFilePicker(this, false, false, DialogUtils.mediaMimeTypes, null, fileSelectLauncher, ActionType.FileSelect, FastPlayActivity.this);
                }
            }
            default -> {
            }
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // The back key takes the same route as the navigation bar's Back action: show loading,
        // open ProfileActivity, finish. Every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DialogUtils.showLoading(this, this.getString(R.string.loading), this.getString(R.string.loading));
            startActivitySafely(this, new Intent(FastPlayActivity.this, ProfileActivity.class));
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }
}
