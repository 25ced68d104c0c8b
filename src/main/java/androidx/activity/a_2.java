/*
 * Runnable whose kind selects the job: kind 10 refreshes the player's progress display and reposts
 * itself, and any other kind reapplies the window setup to an activity target.
 */
package androidx.activity;

import android.app.Activity;
import android.text.format.DateUtils;

import app.core.DialogUtils;
import app.playback.VlcPlayerFragment;

/**
 * Kind 10 is VlcPlayerFragment's progress updater: it shows the position on the seek bar (0 to
 * 100) and as time, and posts itself again a second later until cancelHideTimer removes it. Kind 8
 * (EditProfileActivity, 500 ms after focus returns) hides the system bars again.
 */
public final class a_2 implements Runnable {
    public final Object target;
    public final int kind;

    public a_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Kind 10 reposts itself on every run, so it keeps going until it is removed from the
        // handler.
        if (this.kind == 10) {
            VlcPlayerFragment vlc = (VlcPlayerFragment) this.target;
            if (vlc.mediaPlayer != null) {
                // getPosition is a fraction from 0 to 1; 0.425 times 100 gives 42 once the int
                // cast drops the fraction.
                vlc.seekBar.setProgress((int) (vlc.mediaPlayer.getPosition() * 100));
                // Dividing by 1000 gives the seconds formatElapsedTime takes; 3725000 becomes
                // 3725, shown as 1:02:05.
                vlc.positionText.setText(DateUtils.formatElapsedTime(vlc.mediaPlayer.getTime() / 1000));
                vlc.durationText.setText(DateUtils.formatElapsedTime(vlc.mediaPlayer.getLength() / 1000));
            }
            vlc.handler.postDelayed(this, 1000);
            return;
        }
        DialogUtils.setupWindow((Activity) this.target);
    }
}
