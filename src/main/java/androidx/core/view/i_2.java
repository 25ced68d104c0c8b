/*
 * Runnable whose kind picks the job: kind 13 refreshes the player's seek bar and position text
 * once, and any other kind reapplies the window setup to an activity target.
 */
package androidx.core.view;

import android.app.Activity;
import android.text.format.DateUtils;

import app.core.DialogUtils;
import app.playback.VlcPlayerFragment;

/**
 * Kind 13 runs 500 ms after VlcPlayerFragment.pause, which stopped the progress updater: the seek
 * bar and time are set once more to the paused position. Kind 12 (SettingsActivity, 500 ms after
 * focus returns) hides the system bars again.
 */
public final class i_2 implements Runnable {
    public final Object target;
    public final int kind;

    public i_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Unlike the kind 10 updater, this does not repost itself, so the display stays at the
        // values set here.
        if (this.kind == 13) {
            VlcPlayerFragment vlc = (VlcPlayerFragment) this.target;
            // Both the player and the seek bar must exist; otherwise the run does nothing.
            if (vlc.mediaPlayer != null && vlc.seekBar != null) {
                vlc.seekBar.setProgress((int) (vlc.mediaPlayer.getPosition() * 100));
                // Only the position text is set; the duration text keeps what the updater last
                // wrote.
                vlc.positionText.setText(DateUtils.formatElapsedTime(vlc.mediaPlayer.getTime() / 1000));
            }
            return;
        }
        DialogUtils.setupWindow((Activity) this.target);
    }
}
