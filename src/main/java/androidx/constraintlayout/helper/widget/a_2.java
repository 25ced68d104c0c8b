package androidx.constraintlayout.helper.widget;

import android.app.Activity;

/**
 * Task posted 500 ms after the window regains focus (kind 8: ProfileActivity). It hides the system bars again.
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
        // Layout stable, layout hide navigation, layout fullscreen, hide navigation and
        // fullscreen, as InfoActivity sets them: the system clears them when the bars show.
        ((Activity) this.target).getWindow().getDecorView().setSystemUiVisibility(1798);
    }
}
