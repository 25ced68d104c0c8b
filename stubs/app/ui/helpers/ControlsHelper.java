// Stand-in for ExoPlayer's StyledPlayerControlViewLayoutManager (renamed app.ui.helpers.ControlsHelper).
package app.ui.helpers;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Empty methods here; ExoPlayer's layout manager really animates and hides the controls.
 */
public class ControlsHelper {
    public boolean visible;
    public View controlsView;
    public View timeBar;
    public Context context;
    public int timeBarState;
    public List<View> extraViews = new ArrayList<>();

    public void applyAlpha(Float alpha) {
    }

    public void hideImmediately() {
    }

    public void animateTo(int state) {
    }

    public static boolean isExcluded(View view) {
        return false;
    }

    public static void handleClick(ControlsHelper helper, View view) {
    }
}
