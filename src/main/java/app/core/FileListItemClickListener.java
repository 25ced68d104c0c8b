/*
 * Handles taps in a file chooser list. The tapped row's text is looked up in the shared
 * DialogUtils.fileList, and that entry's type decides between moving to another folder and picking
 * a file. Navigation reloads entries through DialogUtils.loadEntries and swaps them into both
 * DialogUtils.fileList and the adapter. Picking either fills the file name field in save mode, or
 * extends DialogUtils.currentPath, dismisses DialogUtils.dialog and reports the Uri to the
 * SettingsListener. It depends on DialogUtils.fileList, currentPath and dialog having been set up
 * before the list is shown.
 */
package app.core;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.material.textfield.TextInputEditText;
import com.jalvodor.playmyiptv.R;

import actions.ActionType;
import app.adapters.FileSelectorAdapter;
import callbacks.SettingsListener;

public final class FileListItemClickListener implements AdapterView.OnItemClickListener {
    public final ListView listView;
    public final Activity activity;
    public final View view;
    public final boolean showHidden;
    public final String[] extensions;
    public final FileSelectorAdapter adapter;
    public final boolean saveMode;
    public final SettingsListener handler;
    public final ActionType callback;

    public FileListItemClickListener(ListView listView, Activity activity, View view, boolean showHidden, String[] extensions, FileSelectorAdapter adapter, boolean saveMode, SettingsListener handler, ActionType callback) {
        this.listView = listView;
        this.activity = activity;
        this.view = view;
        this.showHidden = showHidden;
        this.extensions = extensions;
        this.adapter = adapter;
        this.saveMode = saveMode;
        this.handler = handler;
        this.callback = callback;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view1, int position, long id) {
        // Entries are matched by display text, so the first one in DialogUtils.fileList whose
        // toString is equal wins. If nothing matches, the tap does nothing.
        var name = listView.getItemAtPosition(position).toString();
        var i = 0;
        while (i < DialogUtils.fileList.size()) {
            var entry = DialogUtils.fileList.get(i);
            if (!entry.toString().equals(name)) {
                i++;
                continue;
            }

            // The entry type picks the action. Types 1, 2, 7 and 8 reload the list, and every
            // other type is treated as a file to pick.
            switch (entry.type) {
                case 1: {
                    // Type 1 passes ".." as the path. showHidden is negated before being passed,
                    // and the same extension filter is kept for every reload.
                    var fileEntryList = DialogUtils.loadEntries(activity, view, "..", !showHidden, extensions, false);
                    // DialogUtils.fileList and the adapter items are replaced together so later
                    // taps match what is shown. The list scrolls to the top only when it is not
                    // empty.
                    DialogUtils.fileList = fileEntryList;
                    adapter.items.clear();
                    adapter.items.addAll(fileEntryList);
                    adapter.notifyDataSetChanged();
                    if (DialogUtils.fileList.size() > 0) listView.setSelection(0);
                    break;
                }
                case 2: {
                    // Type 2 prefixes the name with a slash, so an entry named Music loads
                    // "/Music".
                    var entry1 = DialogUtils.loadEntries(activity, view, "/" + entry.name, !showHidden, extensions, false);
                    DialogUtils.fileList = entry1;
                    adapter.items.clear();
                    adapter.items.addAll(entry1);
                    adapter.notifyDataSetChanged();
                    if (DialogUtils.fileList.size() > 0) listView.setSelection(0);
                    break;
                }
                case 7:
                case 8: {
                    // Types 7 and 8 pass the name unchanged and set the last loadEntries flag to
                    // true, unlike the other two reloads.
                    var entry1 = DialogUtils.loadEntries(activity, view, entry.name, !showHidden, extensions, true);
                    DialogUtils.fileList = entry1;
                    adapter.items.clear();
                    adapter.items.addAll(entry1);
                    adapter.notifyDataSetChanged();
                    if (DialogUtils.fileList.size() > 0) listView.setSelection(0);
                    break;
                }
                default: {
                    // In save mode only the name field is filled. The dialog stays open, and
                    // nothing is reported to the handler on this tap.
                    if (saveMode) ((TextInputEditText) view.findViewById(R.id.fileNameToSave)).setText(entry.name);
                    else {
                        // With currentPath "/storage/Download" and an entry named list.m3u, the
                        // reported Uri text is "/storage/Download/list.m3u". The shared path is
                        // changed in place, so it keeps the appended name afterwards.
                        DialogUtils.currentPath += "/" + entry.name;
                        DialogUtils.dialog.dismiss();
                        handler.onFileResult(callback, Uri.parse(DialogUtils.currentPath));
                    }
                }
            }
            // Returning after the first match means at most one entry is handled per tap.
            return;
        }
    }
}
