/*
 * Runnable that casts its target to Activity and reapplies DialogUtils.setupWindow to it each time
 * it runs.
 */
package androidx.activity;

import android.app.Activity;
import app.core.DialogUtils;

/**
 * Task posted 500 ms after the window regains focus (kind 7: CreateProfileActivity). It hides the system bars again.
 */
public final class f_2 implements Runnable {
    public final Object target;

    public f_2(Object target, int kind) {
        this.target = target;
    }

    @Override
    public final void run() {
        DialogUtils.setupWindow((Activity) this.target);
    }
}
