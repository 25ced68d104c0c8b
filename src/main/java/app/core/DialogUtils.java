/*
 * Shows the app's dialogs and file pickers and holds a few screen helpers. Every dialog first
 * dismisses the one tracked loading dialog, so a message, confirm or input never sits above a
 * stale spinner. A file pick goes through openFilePicker: the system intent is started through a
 * launcher from registerFileLauncher, whose callback reports a Uri or a cancel to a
 * SettingsListener. Where no app resolves the intent, showFileBrowser builds an in-app browser
 * listed by loadEntries, whose position lives in the static currentPath, fileList, dialog and
 * rootPath, so only one browser can be open at a time.
 */
package app.core;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;

import com.google.android.material.textfield.TextInputEditText;
import com.jalvodor.playmyiptv.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import actions.ActionType;
import app.adapters.FileSelectorAdapter;
import app.models.FileEntry;
import callbacks.ActionCallback;
import callbacks.ClickListener;
import callbacks.SettingsListener;

/**
 * The app's dialogs (one loading dialog at a time), its file pickers (the system picker, or the
 * in-app file browser where no app handles the picker intent) and small screen helpers.
 */
public final class DialogUtils {
    public static int profileCount;
    /**
     * Offered when a playlist is picked; in the in-app browser each of these maps to m3u and m3u8,
     * and repeats do no harm since the list is only searched with contains.
     */
    public static String[] playlistFileTypes = {"audio/x-mpegurl", "audio/mpegurl", "application/x-mpegurl", "application/vnd.apple.mpegurl"};
    public static String[] profileFileTypes = {"application/json"};
    public static String[] mediaMimeTypes = {"video/*", "audio/*"};
    /** Extensions without the dot. Audio formats are listed here too (folder play needs both). */
    public static String[] mediaExtensions = {"mp4", "mkv", "avi", "mov", "wmv", "flv", "webm", "m4v", "3gp", "ts", "mpg", "mpeg", "m2ts", "mp3", "aac", "m4a", "ogg", "flac", "wav", "wma", "opus"};
    /**
     * Also decides loadEntries' audio type 4, which is tested before images and other media.
     */
    public static String[] audioExtensions = {"mp3", "aac", "m4a", "ogg", "flac", "wav", "wma", "opus"};
    /**
     * Files with these extensions get type 3 in loadEntries and are listed when an image/ type is
     * picked.
     */
    public static String[] imageExtensions = {"jpg", "jpeg", "png", "gif", "bmp", "webp"};

    // In-app file browser state, shared with its listeners.
    public static String currentPath;
    public static ArrayList<FileEntry> fileList = new ArrayList<>();
    /**
     * The open browser dialog; loadEntries retitles it with the new path whenever it is non-null.
     */
    public static AlertDialog dialog;
    /**
     * Reset on each browser open; loadEntries lists the volumes there and a .. step from a volume
     * top returns to it.
     */
    private static String rootPath;

    /**
     * Only one loading dialog is tracked; showing another dismisses the previous one first.
     */
    private static AlertDialog loadingDialog;

    /**
     * Indexed by colour id minus one in resolveProfileColor, so its 20 entries serve ids 1..20.
     */
    private static final int[] PROFILE_COLORS = {0xFF1976D2, 0xFFD32F2F, 0xFF388E3C, 0xFFF57C00, 0xFF7B1FA2,
            0xFF0097A7, 0xFFC2185B, 0xFF5D4037, 0xFF455A64, 0xFFFBC02D, 0xFF303F9F, 0xFF00796B, 0xFFE64A19,
            0xFF512DA8, 0xFF689F38, 0xFF0288D1, 0xFFAFB42B, 0xFF616161, 0xFFFF4081, 0xFF000000};

    public static void showLoading(Context context, String title, String message) {
        // Dismisses any earlier loading dialog first, so at most one is tracked.
        hideLoading();
        // A finishing activity gets no dialog; loadingDialog then stays null from the hideLoading
        // call above.
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;
        ProgressDialog progress = new ProgressDialog(context);
        progress.setTitle(title);
        progress.setMessage(message);
        progress.setIndeterminate(true);
        // Back cannot cancel it, so only hideLoading or a later dialog removes it.
        progress.setCancelable(false);
        progress.show();
        loadingDialog = progress;
    }

    public static void hideLoading() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
        } catch (IllegalArgumentException ignored) {
            // The window of a finished activity is already gone.
        }
        // Cleared even when dismiss threw, so a dead dialog is never dismissed again.
        loadingDialog = null;
    }

    public static void showMessage(Context context, String title, String message, String detail) {
        hideLoading();
        // A null or empty detail shows the message alone; otherwise the detail follows after a
        // blank line.
        new AlertDialog.Builder(context).setTitle(title)
                .setMessage(detail == null || detail.isEmpty() ? message : message + "\n\n" + detail)
                .setPositiveButton(android.R.string.ok, new CancelDialogListener()).show();
    }

    /** Positive runs callback.onConfirm(type); negative runs callback.onDismissed(). */
    public static void showConfirm(Context context, String title, String message, ActionCallback callback, ActionType type) {
        hideLoading();
        // Not cancelable, so the dialog closes only through one of its two buttons.
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogConfirmListener(callback, type))
                .setNegativeButton(android.R.string.cancel, new ActionCancelListener(callback, type, 0)).show();
    }

    /**
     * Shows a one-line text prompt of at most maxLength characters; OK goes to
     * TextInputConfirmListener with the field and type, Cancel to ActionCancelListener with code
     * 1, and the dialog cannot be dismissed any other way.
     */
    public static void showInput(Context context, String title, String hint, boolean password, ClickListener listener, String initial, ActionType type, int maxLength) {
        hideLoading();
        TextInputEditText input = new TextInputEditText(context);
        input.setHint(hint);
        input.setSingleLine(true);
        // The password variation masks the typed text; without it the field is plain text.
        input.setInputType(InputType.TYPE_CLASS_TEXT | (password ? InputType.TYPE_TEXT_VARIATION_PASSWORD : 0));
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        input.setText(initial);
        FrameLayout frame = new FrameLayout(context);
        // 20 dp side padding and half of it on top; at density 2.0 that is 40 px and 20 px.
        int padding = dpToPx(context, 20.0F);
        frame.setPadding(padding, padding / 2, padding, 0);
        frame.addView(input);
        new AlertDialog.Builder(context).setTitle(title).setView(frame).setCancelable(false)
                .setPositiveButton(android.R.string.ok, new TextInputConfirmListener(listener, input, type))
                .setNegativeButton(android.R.string.cancel, new ActionCancelListener(listener, type, 1)).show();
        // Focus goes to the field after show, so the user can type at once.
        input.requestFocus();
    }

    /**
     * Builds a picker result callback for type: RESULT_OK with a Uri reports onFileResult, any
     * other outcome reports onFileDialogCancelled.
     */
    public static ActivityResultLauncher<Intent> registerFileLauncher(ComponentActivity activity, ActionType type, SettingsListener listener) {
        ActivityResultCallback<ActivityResult> callback = result -> {
            // A missing result intent or one without data counts as a cancel.
            Uri uri = result.getData() == null ? null : result.getData().getData();
            if (result.getResultCode() == Activity.RESULT_OK && uri != null) listener.onFileResult(type, uri);
            else listener.onFileDialogCancelled(type);
        };
        // A screen that is already started (a fragment view made again) registers by key instead.
        if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED))
            return activity.getActivityResultRegistry().register("file_picker_" + type, new ActivityResultContracts.StartActivityForResult(), callback);
        // Before STARTED the lifecycle-bound registration is used; the activity result API only
        // allows it before the activity starts.
        return activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), callback);
    }

    /**
     * Opens the system picker (create, open or folder) through the launcher. Where no app on the
     * device handles it, the in-app file browser shows instead and answers the listener itself.
     */
    public static void openFilePicker(Activity activity, boolean saveMode, boolean folderMode, String[] types, String defaultName, ActivityResultLauncher<Intent> launcher, ActionType type, SettingsListener listener) {
        Intent intent;
        // Folder mode ignores types and defaultName; the tree picker takes neither.
        if (folderMode) intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        else {
            intent = new Intent(saveMode ? Intent.ACTION_CREATE_DOCUMENT : Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType(types != null && types.length == 1 ? types[0] : "*/*");
            if (types != null && types.length > 1) intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
            if (defaultName != null) intent.putExtra(Intent.EXTRA_TITLE, defaultName);
        }
        // Without a launcher or an app that resolves the intent, the in-app browser opens at once.
        if (launcher != null && intent.resolveActivity(activity.getPackageManager()) != null) {
            try {
                // A successful launch returns here; the result arrives later through the
                // registered callback.
                launcher.launch(intent);
                return;
            } catch (Exception ignored) {
                // Falls through to the in-app browser.
            }
        }
        showFileBrowser(activity, saveMode, folderMode, types, defaultName, type, listener);
    }

    private static void showFileBrowser(Activity activity, boolean saveMode, boolean folderMode, String[] types, String defaultName, ActionType type, SettingsListener listener) {
        hideLoading();
        View view = activity.getLayoutInflater().inflate(R.layout.file_browser, null);
        TextInputEditText nameInput = view.findViewById(R.id.fileNameToSave);
        ListView listView = view.findViewById(R.id.file_list);
        // Folder mode passes an empty array, so loadEntries lists folders only; null types give
        // null, which lists every file.
        String[] extensions = folderMode ? new String[0] : extensionsOf(types);
        // Reset on every open, so the browser always starts at primary storage.
        rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        // With absolute true the root becomes the current folder, and hidden entries are skipped.
        fileList = loadEntries(activity, view, rootPath, true, extensions, true);
        FileSelectorAdapter adapter = new FileSelectorAdapter(activity, fileList);
        listView.setAdapter(adapter);
        // The item listener moves through folders and picks files, sharing fileList and
        // currentPath with this class through the static fields.
        listView.setOnItemClickListener(new FileListItemClickListener(listView, activity, view, false, extensions, adapter, saveMode, listener, type));
        // The title relies on loadEntries having just set currentPath.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(currentPath).setView(view)
                .setNegativeButton(android.R.string.cancel, new CancelDialogListener())
                .setOnCancelListener(d -> listener.onFileDialogCancelled(type));
        // Save mode shows the name field, prefilled with defaultName, and a Save button; folder
        // mode gets an OK button handled by DismissOpenUriListener; open mode has no positive
        // button, so a file is taken by tapping it.
        if (saveMode) {
            nameInput.setVisibility(View.VISIBLE);
            nameInput.setText(defaultName);
            builder.setPositiveButton(R.string.save, new JsonNameSaveListener(defaultName, nameInput, listener, type));
        } else if (folderMode) builder.setPositiveButton(android.R.string.ok, new DismissOpenUriListener(listener, type));
        // Kept so loadEntries can retitle the dialog as the user moves between folders.
        dialog = builder.show();
    }

    /** Picker MIME types to the extensions the in-app browser lists (null: every file). */
    private static String[] extensionsOf(String[] types) {
        // Null means no filter in loadEntries, so every file is listed.
        if (types == null) return null;
        ArrayList<String> extensions = new ArrayList<>();
        for (String t : types) {
            // Order of tests matters: audio types containing mpegurl are playlists, so
            // audio/x-mpegurl adds only m3u and m3u8. Types that match no branch add nothing, and
            // an array of only such types gives an empty filter that lists folders only.
            if (t.startsWith("video/")) extensions.addAll(Arrays.asList(mediaExtensions));
            else if (t.startsWith("audio/") && !t.contains("mpegurl")) extensions.addAll(Arrays.asList(audioExtensions));
            else if (t.startsWith("image/")) extensions.addAll(Arrays.asList(imageExtensions));
            else if (t.contains("mpegurl")) extensions.addAll(Arrays.asList("m3u", "m3u8"));
            else if (t.endsWith("/json")) extensions.add("json");
        }
        return extensions.toArray(new String[0]);
    }

    /**
     * Moves the browser to path (absolute, "..", or "/name" under the current folder) and lists
     * it: storage volumes at the top level, otherwise an up entry; folders first, then the files
     * whose extension is listed.
     */
    public static ArrayList<FileEntry> loadEntries(Activity activity, View view, String path, boolean skipHidden, String[] extensions, boolean absolute) {
        ArrayList<String> volumes = new ArrayList<>();
        // One app directory per storage volume; an entry is null when its volume is not available.
        File[] dirs = ContextCompat.getExternalFilesDirs(activity, null);
        // The first one is on the primary storage (the root); the others are removable volumes.
        for (int i = 1; i < dirs.length; i++) {
            File dir = dirs[i];
            if (dir == null) continue;
            String volume = dir.getAbsolutePath();
            // Cuts the app directory back to its volume root; for example
            // /storage/1A2B-3C4D/Android/data/pkg/files becomes /storage/1A2B-3C4D.
            int cut = volume.indexOf("/Android/data");
            if (cut > 0) volume = volume.substring(0, cut);
            // A volume equal to the root is skipped so it is not listed twice.
            if (!volume.equals(rootPath)) volumes.add(volume);
        }
        // Absolute replaces the path, .. moves up, and anything else is appended as it is, so a
        // relative name must start with a slash.
        if (absolute) currentPath = path;
        else if ("..".equals(path)) {
            String parent = new File(currentPath).getParent();
            // From a volume top such as /storage/1A2B-3C4D the parent would be /storage, so the
            // root is used instead; a path with no parent also returns to the root.
            currentPath = volumes.contains(currentPath) || parent == null ? rootPath : parent;
        } else currentPath += path;

        ArrayList<FileEntry> entries = new ArrayList<>();
        // Only the root lists the removable volumes, type 8 when the path contains usb and 7
        // otherwise; every other folder starts with a .. entry of type 1.
        if (currentPath.equals(rootPath)) {
            for (String volume : volumes) addEntry(entries, volume, volume.toLowerCase().contains("usb") ? 8 : 7);
        } else addEntry(entries, "..", 1);
        // listFiles gives null for an unreadable folder, which leaves only the volume or up
        // entries.
        File[] files = new File(currentPath).listFiles();
        if (files != null) {
            // Folders sort before files, each group by name ignoring case.
            Arrays.sort(files, (a, b) -> a.isDirectory() != b.isDirectory() ? (a.isDirectory() ? -1 : 1) : a.getName().compareToIgnoreCase(b.getName()));
            for (File file : files) {
                String name = file.getName();
                // Hidden names are skipped for folders and files alike.
                if (skipHidden && name.startsWith(".")) continue;
                if (file.isDirectory()) {
                    addEntry(entries, name, 2);
                    continue;
                }
                // Text after the last dot, lower-cased; a name with no dot yields the whole name,
                // so README gives readme.
                String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
                if (extensions != null && !Arrays.asList(extensions).contains(ext)) continue;
                // The first list holding the extension decides the type: 4 audio, 3 image, 5 other
                // media, 6 anything else; mp3 is in both the audio and media lists and gets 4.
                addEntry(entries, name, Arrays.asList(audioExtensions).contains(ext) ? 4 : Arrays.asList(imageExtensions).contains(ext) ? 3 : Arrays.asList(mediaExtensions).contains(ext) ? 5 : 6);
            }
        }
        // Keeps the browser title in step with the folder just listed.
        if (dialog != null) dialog.setTitle(currentPath);
        return entries;
    }

    private static void addEntry(ArrayList<FileEntry> entries, String name, int type) {
        FileEntry entry = new FileEntry();
        // Ids follow list order from 0, so an entry's id is its position.
        entry.id = entries.size();
        entry.name = name;
        entry.type = type;
        entries.add(entry);
    }

    public static boolean hasStoragePermission(Activity activity) {
        // From API 33 on, the read permission counts as granted without a check.
        return Build.VERSION.SDK_INT >= 33 || ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestStoragePermission(Activity activity, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
    }

    public static int dpToPx(Context context, float dp) {
        // For example 20 dp at density 1.5 gives 30 px; rounding takes the nearest pixel.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Full screen with the navigation bar hidden, as each screen sets again on focus. */
    public static void setupWindow(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(1798);
    }

    /** Profile colour ids 1..20 to a colour; any other id gives colour 1. */
    public static int resolveProfileColor(Context context, int colorId) {
        // Id 5 gives the fifth colour; 0, 21 or a negative id give the first.
        return colorId >= 1 && colorId <= PROFILE_COLORS.length ? PROFILE_COLORS[colorId - 1] : PROFILE_COLORS[0];
    }
}
