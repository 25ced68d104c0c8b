/*
 * Runnable that pairs a SideSheetBehavior with an int target state, both fixed at construction in
 * final fields and readable publicly.
 */
package app.sidesheet;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetSettleRunnable implements Runnable {

    public final SideSheetBehavior behavior;

    public final int targetState;

    public SideSheetSettleRunnable(SideSheetBehavior behavior, int targetState) {
        this.behavior = behavior;
        this.targetState = targetState;
    }

    @Override
    public final void run() {
    }
    
}
