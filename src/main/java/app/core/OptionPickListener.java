/*
 * Click handler for one choice in a dialog. The int given at construction picks a fixed code,
 * which is passed to the ProfileFormFragment's setProfileColor before the AlertDialog is
 * dismissed.
 */
package app.core;

import android.app.AlertDialog;
import android.view.View;

import app.fragments.ProfileFormFragment;
import callbacks.ActionReceiver;

public final class OptionPickListener implements View.OnClickListener {
    public final int type;
    public final ActionReceiver target;
    public final AlertDialog dialog;

    public OptionPickListener(final ProfileFormFragment profileFormFragment, final AlertDialog alertDialog, final int i) {
        type = i;
        target = profileFormFragment;
        dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        // Type 0 passes 15 and type 1 passes 2. Any other value falls to the default and passes 8,
        // and the dialog is dismissed in every case.
        switch (type) {
            case 0:
                ((ProfileFormFragment) target).setProfileColor(15);
                dialog.dismiss();
                return;
            case 1:
                ((ProfileFormFragment) target).setProfileColor(2);
                dialog.dismiss();
                return;
            default:
                ((ProfileFormFragment) target).setProfileColor(8);
                dialog.dismiss();
        }
    }
}
