/*
 * Dialog button handler that dismisses the dialog and then passes DialogUtils.currentPath, parsed
 * as a Uri, to the SettingsListener with the stored ActionType.
 */
package app.core;

import android.content.DialogInterface;
import android.net.Uri;

import actions.ActionType;
import callbacks.SettingsListener;

public final class DismissOpenUriListener implements DialogInterface.OnClickListener {
    public final SettingsListener handler;
    public final ActionType callback;

    public DismissOpenUriListener(SettingsListener handler, ActionType callback) {
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The shared path is reported as it stands, with no file name appended. The caller must
        // set it before this button can be pressed.
        dialogInterface.dismiss();
        handler.onFileResult(callback, Uri.parse(DialogUtils.currentPath));
    }
}
