/*
 * Subclass of SheetOffsetCalculator that keeps the @NonNull SideSheetBehavior passed to its
 * constructor in a final field.
 */
package app.sidesheet;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetOffsetCalculator extends SheetOffsetCalculator {
    
    public final SideSheetBehavior<? extends View> behavior;
    
    public SideSheetOffsetCalculator(@NonNull SideSheetBehavior<? extends View> behavior) {
        this.behavior = behavior;
    }
}
