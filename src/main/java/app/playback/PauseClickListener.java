/*
 * A stateless handler acting on PlayerFragment's static player and buttons, which must already be
 * set. It swaps which of the play and pause buttons is visible and moves focus off the hidden one.
 */
package app.playback;

import android.view.View;

/**
 * Pauses playback and shows the play button in place of pause, with focus on it.
 */
public final class PauseClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        PlayerFragment.showPlayerControls(false);
        PlayerFragment.player.pause();
        PlayerFragment.playButton.setVisibility(View.VISIBLE);
        PlayerFragment.pauseButton.setVisibility(View.GONE);
        PlayerFragment.playButton.requestFocus();
    }
}
