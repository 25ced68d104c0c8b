package app.ui.bottombar;

import androidx.annotation.NonNull;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class BottomAppBarFabListener extends FloatingActionButton.a_2 {
    public final BottomAppBar bar;
    public final int index;

    /**
     * The index is kept and passed to bar.i each time the callback fires.
     */
    public BottomAppBarFabListener(BottomAppBar bar, int menuItemIndex) {
        this.bar = bar;
        this.index = menuItemIndex;
    }

    @Override
    public void a(@NonNull FloatingActionButton fab) {
        BottomAppBar bar = this.bar;
        // The FAB is moved to the offset from bar.i before m is called.
        fab.setTranslationX(bar.i(this.index));
        fab.m(new FloatingActionButton.a_2() {
            @Override
            public void b() {
                BottomAppBar bar = BottomAppBarFabListener.this.bar;
                // getClass() acts only as a null check on the captured bar.
                bar.getClass();
            }
        }, true);
    }


}
