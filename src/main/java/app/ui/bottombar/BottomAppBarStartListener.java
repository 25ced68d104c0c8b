/*
 * Animator listener keeping a BottomAppBar reference; onAnimationStart is empty and other
 * callbacks keep the adapter's no-op defaults.
 */
package app.ui.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class BottomAppBarStartListener extends AnimatorListenerAdapter {
    public final BottomAppBar bar;

    public BottomAppBarStartListener(BottomAppBar bar) {
        this.bar = bar;
    }

    @Override
    public void onAnimationStart(Animator a) {
    }


}
