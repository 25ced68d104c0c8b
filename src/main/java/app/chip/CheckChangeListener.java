package app.chip;

import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.jalvodor.playmyiptv.R;
import com.jalvodor.playmyiptv.view.SettingsActivity;

import entities.Download;

/**
 * Custom internal class to deal with check changed events
 */
public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

	/* Holds the call back target in the event of a check change. */
	public final KeyEvent.Callback target;
	/* Holds the integer value used to determine the context for the call back. */
	public final int mode;

	/**
	 * Creates a listener that relays check changes to the specified target.
	 *
	 * @param callback The Chip or the settings activity to notify.
	 * @param mode The integer value used to determine the context for the callback.
	 */
	public CheckChangeListener(KeyEvent.Callback callback, int mode)
	{
		this.mode = mode;
		target = callback;
	}

	@Override
	public final void onCheckedChanged(CompoundButton view, boolean isChecked) {

		// Mode 0 treats the target as a Chip and any other value treats it as the settings
		// activity, so the mode given at construction must match the target's real type.
		switch (mode)
		{
			case 0:
				/*Chip target is checked. */
				Chip chip = (Chip) target;
				break;
			/* The screen clock switch has been altered. */
			default:
				SettingsActivity act = (SettingsActivity) target;
				// Both the clock flag and its changed marker are set before saving.
				Download settings = new Download();
				settings.isEnabledScreenClock = isChecked;
				settings.screenClockChanged = true;
				act.saveSettings(settings);
				// The size spinner and label are shown only while the clock is on; GONE also frees
				// their layout space.
				if ( isChecked )
				{
					act.findViewById(R.id.spinnerScreenClockSize).setVisibility(View.VISIBLE);
					act.findViewById(R.id.lblScreenClockSize).setVisibility(View.VISIBLE);
				}
				else
				{
					act.findViewById(R.id.spinnerScreenClockSize).setVisibility(View.GONE);
					act.findViewById(R.id.lblScreenClockSize).setVisibility(View.GONE);
				}
				break;
		}
	}
}
