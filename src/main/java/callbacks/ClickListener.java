/*
 * Both methods carry the dialog's ActionType, so one implementer can serve several input dialogs.
 */
package callbacks;

import actions.ActionType;

/**
 * Text input dialog: the entered text, or the cancelled dialog's action.
 */
public interface ClickListener {
    void onPasswordResult(String text, ActionType action);

    void onDialogDismissed(ActionType action);
}
