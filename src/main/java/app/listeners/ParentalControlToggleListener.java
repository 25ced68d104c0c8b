/*
 * Reacts to the parental control switch in SettingsActivity. Turning it on only asks for a new
 * password through an input dialog, with SettingsActivity as the callback. Turning it off saves at
 * once and clears the password in both the saved settings and AppState.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.jalvodor.playmyiptv.R;
import com.jalvodor.playmyiptv.view.SettingsActivity;

import actions.ActionType;

import app.core.DialogUtils;

import entities.Download;

import app.state.AppState;

/**
 * Event listener of parental control toggle button.
 */
public final class ParentalControlToggleListener implements CompoundButton.OnCheckedChangeListener {

	public final SettingsActivity activity;

	public ParentalControlToggleListener(final SettingsActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton compoundButton, final boolean isChecked) {

		final SettingsActivity self = this.activity;

		if (isChecked) {
			DialogUtils.showInput(self, self.getString(R.string.parental_control), self.getString(R.string.new_password), true, self, "", ActionType.SetPassword, 10);
		}
		else {

			// Both the parental control field and the password field are marked changed, each
			// carrying its cleared value.
			Download download = new Download();
			download.isEnabledParentalControl = false;
			download.parentalControlPassword = "";
			download.parentalControlChanged = true;
			download.passwordChanged = true;
			self.saveSettings(download);

			// AppState is updated after the save, so the rest of the app sees the lock as off from
			// here on.
			AppState.parentalLockEnabled = false;
			AppState.parentalPassword = "";
		}
	}
}
