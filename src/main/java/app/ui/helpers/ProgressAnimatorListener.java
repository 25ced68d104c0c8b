/*
 * Feeds the value of each ValueAnimator frame into ControlsHelper.applyAlpha.
 */
package app.ui.helpers;

import android.animation.ValueAnimator;

public final class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final ControlsHelper target;

    public ProgressAnimatorListener(ControlsHelper target) {
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        ControlsHelper controlsHelper = this.target;
        // getClass throws NullPointerException on a null target; the animator must produce Float
        // values, or the cast throws ClassCastException.
        controlsHelper.getClass();
        controlsHelper.applyAlpha((Float) valueAnimator.getAnimatedValue());
    }
}
