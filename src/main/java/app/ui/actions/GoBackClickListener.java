/*
 * One click handler class serves four screens: the action code fixed at construction selects a
 * branch, and target is cast to that branch's type. Code 3 starts folder selection from the
 * fast-play screen, and 4 runs the parental password check in the background for the navigation
 * bar. Code 5 opens the profile colour picker, and any other code leaves the player. Each branch
 * returns at once, so nothing runs after the switch.
 */
package app.ui.actions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import actions.ActionType;
import app.core.Analytics;
import app.core.BackgroundTask;
import app.core.DialogUtils;
import app.core.OptionClickListener;
import app.core.OptionMenuClickListener;
import app.core.OptionPickListener;
import app.core.OptionsClickListener;
import app.core.OptionsClickListenerAlt;
import app.core.ToolbarActionClickListener;
import app.fragments.NavigationBarFragment;
import app.fragments.ProfileFormFragment;
import app.model.ConnectionHolder;
import app.playback.PlayerFragment;
import app.state.AppState;
import entities.LastItemPlayed;
import strings.StringLookup;

import com.jalvodor.playmyiptv.R;
import com.jalvodor.playmyiptv.view.FastPlayActivity;

/**
 * The action code picks both the behaviour and the type target must have. A wrong pairing throws
 * ClassCastException.
 */
public final class GoBackClickListener implements View.OnClickListener {
    /**
     * Fixed at construction. Codes 3, 4 and 5 have their own branches, and every other value,
     * including 0, goes to default.
     */
    public final int action;
    /**
     * Typed as Object so one class fits every screen. It is cast only on click, so a wrong pairing
     * shows up at the first tap, not at construction.
     */
    public final Object target;

    public GoBackClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 3:
                FastPlayActivity fastPlayActivity = (FastPlayActivity) this.target;
                // The analytics event is logged before the permission check, so it is counted
                // whether or not the picker opens.
                Analytics.logContentViewedWithType(StringLookup.get(13), StringLookup.get(16));
                // Without storage permission it is requested with code 88, whose grant opens the
                // folder picker.
                if (DialogUtils.hasStoragePermission(fastPlayActivity)) {
                    // The result comes back through the activity's folderSelectLauncher, tagged
                    // ActionType.FolderSelect, so the activity can tell it apart from its other
                    // pickers.
                    DialogUtils.openFilePicker(fastPlayActivity, false, true, null, null, fastPlayActivity.folderSelectLauncher, ActionType.FolderSelect, fastPlayActivity);
                } else {
                    DialogUtils.requestStoragePermission(fastPlayActivity, 88);
                }
                return;
            case 4:
                NavigationBarFragment navigationBarFragment = (NavigationBarFragment) this.target;
                // As MainMenuClickListener 5 does for Edit: the result of the parental check
                // reaches onResult, which opens the settings or asks for the password.
                DialogUtils.showLoading(navigationBarFragment.rootView.getContext(), navigationBarFragment.getString(R.string.loading), navigationBarFragment.getString(R.string.loading));
                // A fresh task and holder are made per click. The fragment is the listener, so the
                // result comes back to it.
                BackgroundTask backgroundTask = new BackgroundTask();
                backgroundTask.listener = navigationBarFragment;
                ConnectionHolder connectionHolder = new ConnectionHolder();
                // The handler is set before execute, so the task has the CheckAccessPass action
                // from the start.
                connectionHolder.handler = ActionType.CheckAccessPass;
                backgroundTask.execute(navigationBarFragment.rootView.getContext(), connectionHolder);
                return;
            case 5:
                ProfileFormFragment form = (ProfileFormFragment) this.target;
                Context context = form.rootView.getContext();
                // Inflated with no parent, because the AlertDialog becomes the view's container.
                View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_profile_color, null);
                AlertDialog dialog = new AlertDialog.Builder(context).setTitle(R.string.color).setView(dialogView).create();
                // Swatch n (child n - 1) sets colour id n; each listener knows its own id.
                View.OnClickListener[] swatchListeners = {
                        new ToolbarActionClickListener(0, form, dialog), new OptionPickListener(form, dialog, 1),
                        new ToolbarActionClickListener(2, form, dialog), new OptionMenuClickListener(2, form, dialog),
                        new OptionsClickListener(2, form, dialog), new OptionsClickListenerAlt(2, form, dialog),
                        new OptionClickListener(form, dialog, 2), new OptionPickListener(form, dialog, 2),
                        new ToolbarActionClickListener(3, form, dialog), new OptionMenuClickListener(3, form, dialog),
                        new OptionMenuClickListener(0, form, dialog), new OptionsClickListener(0, form, dialog),
                        new OptionsClickListenerAlt(0, form, dialog), new OptionClickListener(form, dialog, 0),
                        new OptionPickListener(form, dialog, 0), new ToolbarActionClickListener(1, form, dialog),
                        new OptionMenuClickListener(1, form, dialog), new OptionsClickListener(1, form, dialog),
                        new OptionsClickListenerAlt(1, form, dialog), new OptionClickListener(form, dialog, 1)};
                ViewGroup swatches = dialogView.findViewById(R.id.color_swatches);
                // Index 0 gets colour id 1 and the first listener; index 19 gets colour id 20 and
                // the last.
                for (int index = 0; index < swatchListeners.length; index++) {
                    View swatch = swatches.getChildAt(index);
                    swatch.setBackgroundColor(DialogUtils.resolveProfileColor(context, index + 1));
                    swatch.setOnClickListener(swatchListeners[index]);
                }
                // Shown only after every swatch is coloured and wired, so no tap can reach an
                // unwired swatch.
                dialog.show();
                return;
            default:
                // Also reached by any unexpected code, so target must then be a PlayerFragment.
                PlayerFragment playerFragment = (PlayerFragment) this.target;
                Activity activity = playerFragment.requireActivity();
                // Leaves the player as the back key finally does: the saved player state is
                // cleared and the position reported before the screen closes.
                AppState.lastItemPlayed = new LastItemPlayed();
                PlayerFragment.reportPlayback();
                // The loading dialog covers the screen while finish() closes the activity.
                DialogUtils.showLoading(activity, activity.getString(R.string.loading), activity.getString(R.string.loading));
                activity.finish();
                return;
        }
    }
}
