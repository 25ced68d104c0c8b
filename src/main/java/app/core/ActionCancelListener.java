/*
 * Dialog button handler that reports a dismissal to its owner and then cancels the dialog. The int
 * given at construction decides which callback interface the owner is treated as.
 */
package app.core;

import android.content.DialogInterface;

import actions.ActionType;
import callbacks.ActionCallback;
import callbacks.ClickListener;

public final class ActionCancelListener implements DialogInterface.OnClickListener {
    public final int type;

    public final Object owner;

    public final ActionType callback;

    public ActionCancelListener(Object owner, ActionType callback, final int i) {
        type = i;
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        // Type 0 casts owner to ActionCallback. Any other value casts it to ClickListener and
        // passes the stored ActionType along. The owner must implement the matching interface, or
        // the cast throws before the dialog is cancelled.
        switch (type) {
            case 0:
                ((ActionCallback) owner).onDismissed();
                dialog.cancel();
                return;
            default:
                ((ClickListener) owner).onDialogDismissed(callback);
                dialog.cancel();
        }
    }
}
