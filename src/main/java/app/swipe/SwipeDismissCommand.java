package app.swipe;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.material.behavior.SwipeDismissBehavior;

/**
 * Accessibility action that dismisses the view at once, without a swipe gesture.
 */
public final class SwipeDismissCommand implements AccessibilityViewCommand {

    public final SwipeDismissBehavior behavior;

    public SwipeDismissCommand(SwipeDismissBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public final boolean perform(@NonNull View view, @Nullable CommandArguments commandArguments) {
        boolean canStop =
                behavior.a(view);
        // When behavior.a rejects the view, false is returned and the action counts as not
        // handled.
        if (canStop) {
            int viewWidth = view.getWidth();
            // Direction 0 dismisses toward the end, 1 toward the start of the layout direction.
            final boolean isRtlAndSwipeLeft =
                    ((ViewCompat.getLayoutDirection(view) == View.LAYOUT_DIRECTION_RTL)
                                            && (behavior.d == 0))
                                    || ((ViewCompat.getLayoutDirection(view) != View.LAYOUT_DIRECTION_RTL)
                                    && (behavior.d == 1));

            // Shifts by the full width so the view ends fully off-screen. Example: width 300, LTR,
            // d == 1 gives -300.
            final int newLeft = isRtlAndSwipeLeft ? -viewWidth : viewWidth;
            ViewCompat.offsetLeftAndRight(view, newLeft);
            view.setAlpha(0F);
            return true;
        }
        return false;
    }
    
}
