/*
 * Layout-change listener built around a StyledPlayerControlView; Android calls onLayoutChange with
 * the new and previous bounds whenever the layout of the view it is attached to changes.
 */
package app.ui.helpers;

import android.view.View;

import com.google.android.exoplayer2.ui.StyledPlayerControlView;

public final class PlayerLayoutChangeListener implements View.OnLayoutChangeListener {
    public final StyledPlayerControlView playerView;

    public PlayerLayoutChangeListener(StyledPlayerControlView playerView) {
        this.playerView = playerView;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
    }
}
