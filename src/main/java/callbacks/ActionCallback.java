/*
 * The ActionType given to onConfirm tells an implementer that handles several dialogs which one
 * was confirmed.
 */
package callbacks;

import actions.ActionType;

/**
 * Confirmation dialog: the positive button calls onConfirm with the dialog's action, the negative
 * one onDismissed.
 */
public interface ActionCallback {
    void onConfirm(ActionType action);

    void onDismissed();
}
