/*
 * Keeps a profile form's parental control switch off while parental lock is disabled for the app.
 * Turning the switch on in that state flips it back and asks whether to open the settings. The
 * answer goes to the form's self callback under GoToSettings.
 */
package app.fragments;

import android.widget.CompoundButton;

import com.jalvodor.playmyiptv.R;

import app.core.DialogUtils;
import app.state.AppState;
import actions.ActionType;

public final class ParentalControlListener implements CompoundButton.OnCheckedChangeListener {

    public final ProfileFormFragment fragment;

    public ParentalControlListener(ProfileFormFragment profileFormFragment) {
        fragment = profileFormFragment;
    }
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

        // Parental control has to be enabled in the settings first.
        if (!AppState.parentalLockEnabled && isChecked) {
            // Setting the switch back to false cannot re-enter this branch, because the branch
            // needs isChecked to be true.
            fragment.parentalControlSwitch.setChecked(false);
            DialogUtils.showConfirm(fragment.rootView.getContext(),
                    fragment.getString(R.string.enable_parental_control),
                    fragment.getString(R.string.enable_parental_control_message),
                    fragment.self,
                    ActionType.GoToSettings);
        }
    }
}
