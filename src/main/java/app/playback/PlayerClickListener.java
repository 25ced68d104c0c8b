/*
 * Holds one mode fixed at construction and sends each click to the static engine in
 * PlayerFragment.player, which must be set. Every non-zero mode, not only 1, seeks forward.
 */
package app.playback;

import android.view.View;

/**
 * Mode 0 shows the controls and moves to the next scale. Any other mode shows the controls and
 * seeks forward.
 */
public final class PlayerClickListener implements View.OnClickListener {
    public final int mode;
    public PlayerClickListener(int i) {
        this.mode = i;
    }
    @Override
    public final void onClick(View view) {
        PlayerFragment.showPlayerControls(false);
        if (mode == 0) {
            PlayerFragment.player.cycleScale();
        } else {
            PlayerFragment.player.seekForward();
        }
    }
}
