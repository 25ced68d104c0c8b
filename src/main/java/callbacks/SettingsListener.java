/*
 * Both calls carry the picker's ActionType, so one implementer can tell apart the results of
 * several file pickers.
 */
package callbacks;

import android.net.Uri;

import actions.ActionType;

/**
 * File picker: the chosen file, or the cancelled picker's action.
 */
public interface SettingsListener {
    void onFileResult(ActionType action, Uri uri);

    void onFileDialogCancelled(ActionType action);
}
