/*
 * Confirms a dialog choice: on a click it passes the stored ActionType to the ActionCallback's
 * onConfirm and then dismisses the dialog.
 */
package app.core;

import android.content.DialogInterface;

import callbacks.ActionCallback;
import actions.ActionType;

public final class DialogConfirmListener implements DialogInterface.OnClickListener {
    public final ActionCallback presenter;
    public final ActionType item;

    public DialogConfirmListener(ActionCallback actionCallback, ActionType actionType) {
        presenter = actionCallback;
        item = actionType;
    }

    /**
     * The button index i is ignored, so every button wired to this listener confirms.
     */
    public final void onClick(DialogInterface dialog, int i) {
        presenter.onConfirm(item);
        dialog.dismiss();
    }
}
