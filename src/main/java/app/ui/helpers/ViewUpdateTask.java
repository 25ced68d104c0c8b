/*
 * Runnable that performs one of three ControlsHelper updates, chosen by the action number: action
 * 0 hides the controls at once, action 1 starts an animation to state 2, and any other number
 * makes the views match the helper's visible flag. That sync reads the helper's controlsView,
 * timeBar, timeBarState and extraViews, and since it changes views it must run on the UI thread.
 */
package app.ui.helpers;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.jalvodor.playmyiptv.R;

import java.util.Iterator;

public final class ViewUpdateTask implements Runnable {
    public final int action;
    public final ControlsHelper target;

    public ViewUpdateTask(ControlsHelper target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                this.target.hideImmediately();
                return;
            case 1:
                this.target.animateTo(2);
                return;
            default:
                // visible is read once here for the controls view and the extra views; the margin
                // below reads target.visible again.
                boolean visible = this.target.visible;
                View view = this.target.controlsView;
                if (view != null) {
                    // INVISIBLE rather than GONE keeps the controls' space in the layout while
                    // they are hidden.
                    view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                }
                if (this.target.timeBar != null) {
                    int dimensionPixelSize = this.target.context.getResources().getDimensionPixelSize(R.dimen.exo_styled_progress_margin_bottom);
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.target.timeBar.getLayoutParams();
                    if (marginLayoutParams != null) {
                        // Visible controls put the time bar at margin 0; hidden ones raise it by
                        // exo_styled_progress_margin_bottom pixels. Setting the params again makes
                        // the view apply the new margin.
                        marginLayoutParams.bottomMargin = this.target.visible ? 0 : dimensionPixelSize;
                        this.target.timeBar.setLayoutParams(marginLayoutParams);
                    }
                    View view2 = this.target.timeBar;
                    if (view2 instanceof DefaultTimeBar) {
                        DefaultTimeBar defaultTimeBar = (DefaultTimeBar) view2;
                        if (visible) {
                        } else {
                            int i = this.target.timeBarState;
                            if (i == 1) {
                            } else if (i != 3) {
                            }
                        }
                    }
                }
                Iterator it = this.target.extraViews.iterator();
                while (it.hasNext()) {
                    View view3 = (View) it.next();
                    // An extra view is set INVISIBLE only while visible is true and isExcluded
                    // returns true for it; in every other case it is set VISIBLE, including every
                    // extra view when the controls are hidden.
                    view3.setVisibility((visible && ControlsHelper.isExcluded(view3)) ? View.INVISIBLE : View.VISIBLE);
                }
                return;
        }
    }
}
