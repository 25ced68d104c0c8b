/*
 * Runnable that casts its target to Activity and calls DialogUtils.setupWindow with it whenever
 * the handler runs it.
 */
package androidx.core.widget;

import android.app.Activity;
import app.core.DialogUtils;

/**
 * Task posted 500 ms after the window regains focus (kind 9: FastPlayActivity). It hides the system bars again.
 */
public final class a_2 implements Runnable {
    public final Object target;

    public a_2(Object target, int kind) {
        this.target = target;
    }

    @Override
    public final void run() {
        DialogUtils.setupWindow((Activity) this.target);
    }
}
