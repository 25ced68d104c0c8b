/*
 * Dialog button handler that turns the typed text into a .json file name and appends it to
 * DialogUtils.currentPath. It then reports the resulting Uri to the SettingsListener, falling back
 * to the stored fileName when no usable name was typed.
 */
package app.core;

import android.content.DialogInterface;
import android.net.Uri;

import com.google.android.material.textfield.TextInputEditText;

import actions.ActionType;
import callbacks.SettingsListener;

public final class JsonNameSaveListener implements DialogInterface.OnClickListener {
    public final String fileName;
    public final TextInputEditText input;
    public final SettingsListener handler;
    public final ActionType callback;

    public JsonNameSaveListener(String fileName, TextInputEditText input, SettingsListener handler, ActionType callback) {
        this.fileName = fileName;
        this.input = input;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        var fileName = this.fileName;
        var input = this.input;
        var handler = this.handler;
        var callback = this.callback;

        dialogInterface.dismiss();

        if (input.getText() != null) {
            var text = input.getText().toString().trim();
            // The suffix check ignores case, so "list" becomes "list.json" while "List.JSON" stays
            // as typed.
            if (!text.toLowerCase().endsWith(".json")) text = text.concat(".json");
            // Blank or whitespace-only input becomes just ".json" at this point, so the stored
            // default fileName is kept instead.
            if (!text.equalsIgnoreCase(".json")) fileName = text;
        }
        DialogUtils.currentPath += "/".concat(fileName);
        handler.onFileResult(callback, Uri.parse(DialogUtils.currentPath));
    }
}
