package app.sidesheet;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetOffsetCalculator extends SheetOffsetCalculator {
    
    public final SideSheetBehavior<? extends View> behavior;
    
    public SideSheetOffsetCalculator(@NonNull SideSheetBehavior<? extends View> behavior) {
        this.behavior = behavior;
    }

    public final int getOffsetRange() {
        // Clamped so the range is never negative. Example: m 100, l 300 gives 0.
        return Math.max(0, behavior.m - behavior.l);
    }
}
