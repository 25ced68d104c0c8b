/*
 * Animator listener that records cancellation in a flag, so onAnimationEnd, which Android still
 * calls after a cancel, can tell a finished run from a cancelled one. It captures a bar, menu
 * view, menu id and animate flag.
 */
package app.ui.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class BottomAppBarMenuSwapListener extends AnimatorListenerAdapter {
    public final BottomAppBar bar;
    public final ActionMenuView menuView;
    public final int menuId;
    public final boolean animate;
    public boolean cancelled;

    public BottomAppBarMenuSwapListener(
            BottomAppBar bar,
            ActionMenuView menuView,
            int menuId,
            boolean animate) {
        this.bar = bar;
        this.menuView = menuView;
        this.menuId = menuId;
        this.animate = animate;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Set before the framework's later onAnimationEnd call, which reads it to spot the cancel.
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (!cancelled) {
            BottomAppBar bar = this.bar;
        }
    }

}
