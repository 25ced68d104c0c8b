/*
 * Splash-screen keep condition that always answers true, so this condition never releases the
 * splash; it stays until the activity showing it goes away.
 */
package androidx.constraintlayout.core.state;

import androidx.core.splashscreen.SplashScreen;

/**
 * Kind 21: the splash condition MainActivity sets before it starts ProfileActivity and finishes.
 * Like b_2 kind 26 it answers true, so the splash stays until MainActivity is gone.
 */
public final class g_2 implements SplashScreen.KeepOnScreenCondition {
    public final int c;

    public g_2(int kind) {
        this.c = kind;
    }

    @Override
    public final boolean shouldKeepOnScreen() {
        return true;
    }
}
