/*
 * Click handler with two roles chosen by the constructor's int. Types 0 to 3 pass a fixed code to
 * a ProfileFormFragment's setProfileColor and dismiss the AlertDialog given as payload. Any other
 * type opens a popup menu anchored to an ImageButton. Because target and payload are plain
 * Objects, the caller must pass the types each branch casts to, or the click throws a
 * ClassCastException.
 */
package app.core;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupMenu;

import com.jalvodor.playmyiptv.R;

import java.util.ArrayList;

import app.fragments.ProfileFormFragment;
import app.playback.VideoMenuItemListener;
import app.playback.PlayerFragment;

public final class OptionMenuClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final Object payload;

    public OptionMenuClickListener(final int i, final Object eventHandler, final Object payload) {
        type = i;
        target = eventHandler;
        this.payload = payload;
    }

    @Override
    public void onClick(View view) {
        // Codes by type: 0 gives 11, 1 gives 17, 2 gives 4 and 3 gives 10.
        switch (type) {
            case 0:
                ((ProfileFormFragment) target).setProfileColor(11);
                ((AlertDialog) payload).dismiss();
                return;
            case 1:
                ((ProfileFormFragment) target).setProfileColor(17);
                ((AlertDialog) payload).dismiss();
                return;
            case 2:
                ((ProfileFormFragment) target).setProfileColor(4);
                ((AlertDialog) payload).dismiss();
                return;
            case 3:
                ((ProfileFormFragment) target).setProfileColor(10);
                ((AlertDialog) payload).dismiss();
                return;
            default: {
                // In the default branch, target must be an ImageButton and payload an ArrayList of
                // strings, with each string added as one menu item.
                final ImageButton button = (ImageButton) target;
                final ArrayList<String> popupMenuItemNames = (ArrayList<String>) payload;
                final var channels = PlayerFragment.channels;

                // The popup is built on a themed wrapper of the clicked view's context, so it uses
                // the app's popup window style.
                final var context = new ContextThemeWrapper(view.getContext(), R.style.Theme_PlayMyIPTV_PopupWindow);
                final var popupMenu = new PopupMenu(context, button);
                for (String s : popupMenuItemNames) {
                    popupMenu.getMenu().add(s);
                }

                // The menu resource is inflated into the same menu that already holds the string
                // items.
                popupMenu.inflate(R.menu.menu_popup);
                // One new VideoMenuItemListener receives the clicks for every item.
                popupMenu.setOnMenuItemClickListener(new VideoMenuItemListener());
                popupMenu.show();
            }
        }
    }
}
