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
        // The start is forwarded to bar.x before the FAB is positioned.
        bar.x.onAnimationStart(a);

        FloatingActionButton fab = this.bar.f();
        // With no FAB only the forwarded start runs.
        if (fab != null) {
            fab.setTranslationX(BottomAppBar.a(bar));
        }
    }


}
