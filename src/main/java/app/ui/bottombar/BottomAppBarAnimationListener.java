/*
 * Animator listener holding one BottomAppBar; its start and end callbacks only read the bar and
 * call getClass on it.
 */
package app.ui.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class BottomAppBarAnimationListener extends AnimatorListenerAdapter {
    public final BottomAppBar bar;

    public BottomAppBarAnimationListener(BottomAppBar bar) {
        this.bar = bar;
    }


    @Override
    public void onAnimationStart(Animator animation) {
        BottomAppBar bar = this.bar;
        // getClass throws NullPointerException when bar is null, so a missing bar fails here.
        bar.getClass();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        BottomAppBar bar = this.bar;
        bar.getClass();
    }


}
