/*
 * Holds a BottomAppBar and an index from the constructor's menuItemIndex; its method a has an
 * empty body.
 */
package app.ui.bottombar;

import androidx.annotation.NonNull;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class BottomAppBarFabListener {
    public final BottomAppBar bar;
    public final int index;

    public BottomAppBarFabListener(BottomAppBar bar, int menuItemIndex) {
        this.bar = bar;
        this.index = menuItemIndex;
    }

    public void a(@NonNull FloatingActionButton fab) {
    }

}
