/*
 * Accessibility command tied to a SwipeDismissBehavior; perform returns false for any view and
 * arguments, which tells the accessibility framework the action was not performed.
 */
package app.swipe;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.material.behavior.SwipeDismissBehavior;

public final class SwipeDismissCommand implements AccessibilityViewCommand {

    public final SwipeDismissBehavior behavior;

    public SwipeDismissCommand(SwipeDismissBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public final boolean perform(@NonNull View view, @Nullable CommandArguments commandArguments) {
        return false;
    }
    
}
