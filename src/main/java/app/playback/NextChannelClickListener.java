/*
 * A stateless click handler that drives the player screen only through PlayerFragment's static
 * methods, so it holds no reference to the fragment.
 */
package app.playback;

import android.view.View;

/**
 * Switches to the next channel after showing the player controls.
 */
public final class NextChannelClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        PlayerFragment.showPlayerControls(false);
        PlayerFragment.nextChannel();
    }
}
