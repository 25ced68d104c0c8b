/*
 * Dialog button handler that passes the typed text and the stored ActionType to the
 * ClickListener's onPasswordResult, then dismisses the dialog.
 */
package app.core;

import android.content.DialogInterface;

import com.google.android.material.textfield.TextInputEditText;

import java.util.Objects;

import actions.ActionType;
import callbacks.ClickListener;

public final class TextInputConfirmListener implements DialogInterface.OnClickListener {
    public final ClickListener handler;
    public final TextInputEditText input;
    public final ActionType callback;

    public TextInputConfirmListener(ClickListener handler, TextInputEditText input, ActionType callback) {
        this.handler = handler;
        this.input = input;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        var handler = this.handler;
        var input = this.input;
        var callback = this.callback;

        // requireNonNull throws a NullPointerException if the field has no Editable, and the
        // dialog is then left open. An empty field still sends an empty string.
        handler.onPasswordResult(Objects.requireNonNull(input.getText()).toString(), callback);
        dialogInterface.dismiss();
    }
}
