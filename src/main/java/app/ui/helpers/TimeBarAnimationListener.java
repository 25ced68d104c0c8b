/*
 * Animator listener whose mode, fixed at construction, selects the target type: mode 0 expects a
 * DefaultTimeBar, and any other mode a ControlsHelper that receives each frame's value through
 * applyAlpha.
 */
package app.ui.helpers;

import android.animation.ValueAnimator;
import android.graphics.Rect;

import com.google.android.exoplayer2.ui.DefaultTimeBar;

public final class TimeBarAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final Object target;

    public TimeBarAnimationListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.mode) {
            case 0: {
                DefaultTimeBar bar = (DefaultTimeBar) this.target;
                bar.getClass();
                return;
            }
            default: {
                ControlsHelper helper = (ControlsHelper) this.target;
                helper.getClass();
                // As in ProgressAnimatorListener, the animated value must be a Float or the cast
                // throws.
                helper.applyAlpha((Float) valueAnimator.getAnimatedValue());
                return;
            }
        }
    }
}
