/*
 * A click handler shared by three screens, where the action code chooses both the branch and the
 * cast of target. Code 1 opens the web site from the info screen, 2 hands focus back to the item
 * list, and any other code starts a profile export from the settings screen. Each branch returns
 * immediately.
 */
package app.ui.helpers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import actions.ActionType;
import app.core.DialogUtils;
import strings.StringLookup;

import com.jalvodor.playmyiptv.R;
import com.jalvodor.playmyiptv.view.InfoActivity;
import com.jalvodor.playmyiptv.view.ItemActivity;
import com.jalvodor.playmyiptv.view.SettingsActivity;

/**
 * The action code picks both the behaviour and the type target must have. A wrong pairing throws
 * ClassCastException.
 */
public final class InfoClickListener implements View.OnClickListener {
    /**
     * Fixed at construction. Codes 1 and 2 have their own branches, and every other value,
     * including 0 and 3, goes to the export branch.
     */
    public final int action;
    /**
     * Cast only on click, so a mismatched target fails at the first tap rather than at
     * construction.
     */
    public final Object target;

    public InfoClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 1:
                InfoActivity infoActivity = (InfoActivity) this.target;
                // The web site, opened as ToolbarClickListener 5 opens the contact address; every
                // failure shows the same long toast.
                try {
                    // An ACTION_VIEW intent on the parsed address lets the system choose which app
                    // opens it.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(StringLookup.get(24)));
                    ToolbarClickListener.safedkStartActivity(infoActivity, intent);
                } catch (ActivityNotFoundException unused) {
                    Toast.makeText(infoActivity, infoActivity.getString(R.string.not_supported_by_device), Toast.LENGTH_LONG).show();
                } catch (Exception exception) {
                    Toast.makeText(infoActivity, infoActivity.getString(R.string.not_supported_by_device), Toast.LENGTH_LONG).show();
                }
                return;
            case 2:
                ItemActivity itemActivity = (ItemActivity) this.target;
                // The info text is only read; a click hands focus back to the item list.
                itemActivity.findViewById(R.id.item_list).requestFocus();
                return;
            default:
                SettingsActivity settingsActivity = (SettingsActivity) this.target;
                // Without storage permission it is requested with code 22, whose grant opens the
                // same save-mode picker.
                DialogUtils.showLoading(settingsActivity, settingsActivity.getString(R.string.loading), settingsActivity.getString(R.string.loading));
                if (DialogUtils.hasStoragePermission(settingsActivity)) {
                    // Unlike the folder picker of GoBackClickListener 3, this call passes
                    // profileFileTypes and the StringLookup.lookup(31) text. Its result is tagged
                    // ActionType.ExportProfile and returns through exportProfileLauncher.
                    DialogUtils.openFilePicker(settingsActivity, true, false, DialogUtils.profileFileTypes, StringLookup.lookup(31), settingsActivity.exportProfileLauncher, ActionType.ExportProfile, settingsActivity);
                } else {
                    DialogUtils.requestStoragePermission(settingsActivity, 22);
                }
                return;
        }
    }
}
