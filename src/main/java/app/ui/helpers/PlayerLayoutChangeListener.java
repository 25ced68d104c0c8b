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
        StyledPlayerControlView styledPlayerControlView = this.playerView;
        // This reacts only when width or height actually changed, not to pure moves, and only
        // while l is showing.
        if ((right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) && styledPlayerControlView.l.isShowing()) {
            styledPlayerControlView.r();
            // As a worked example, a 1080 px wide view, l at 400 by 300 and m at 24 give offsets
            // 656 and −324.
            int width = (styledPlayerControlView.getWidth() - styledPlayerControlView.l.getWidth()) - styledPlayerControlView.m;
            int height = (-styledPlayerControlView.l.getHeight()) - styledPlayerControlView.m;
            styledPlayerControlView.l.update(view, width, height, -1, -1);
        }
    }
}
