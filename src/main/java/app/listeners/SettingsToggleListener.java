/*
 * Saves the state of the load-last-channel switch whenever it changes, using a Download that
 * carries only that value and its changed flag.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.jalvodor.playmyiptv.view.SettingsActivity;

import entities.Download;

/**
 * Event listener of a settings switch; saves its checked state.
 */
public final class SettingsToggleListener implements CompoundButton.OnCheckedChangeListener {

	public final SettingsActivity activity;

	public SettingsToggleListener(final SettingsActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton compoundButton, final boolean isChecked) {

		// Only loadLastChannel is marked changed; the other fields keep their Download defaults.
		final Download download = new Download();
		download.loadLastChannel = isChecked;
		download.loadLastChannelChanged = true;

		this.activity.saveSettings(download);
	}
}
