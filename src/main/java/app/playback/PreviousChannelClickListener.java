/*
 * A stateless click handler that reaches the player screen only through PlayerFragment's static
 * methods, with no fragment reference.
 */
package app.playback;

import android.view.View;

/**
 * Switches to the previous channel after showing the player controls.
 */
public final class PreviousChannelClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        PlayerFragment.showPlayerControls(false);
        PlayerFragment.previousChannel();
    }
}
