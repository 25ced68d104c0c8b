/*
 * Handles view clicks in a way picked by the kind given at construction. Kinds 0, 1 and 2 treat
 * target as a ProfileFormFragment and payload as an AlertDialog; each sets one fixed profile color
 * and closes the dialog. Any other kind treats target as an ImageButton and payload as a list of
 * strings, and shows a popup menu anchored to the button that sends clicks to
 * AudioMenuItemListener.
 */
package app.core;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupMenu;

import com.jalvodor.playmyiptv.R;

import java.util.ArrayList;

import callbacks.ActionReceiver;
import app.fragments.ProfileFormFragment;
import entities.Channel;
import app.playback.AudioMenuItemListener;
import app.playback.PlayerFragment;

public final class OptionsClickListener implements View.OnClickListener {
    /**
     * Fixed for the listener's lifetime; 0, 1 and 2 map to profile colors 12, 18 and 5, and any
     * other value shows the popup.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public OptionsClickListener(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    public final void onClick(final View view) {
        switch (this.kind) {
            case 0:
                // The casts throw ClassCastException if target is not a ProfileFormFragment or
                // payload is not an AlertDialog; the color is set before the dialog closes.
                ActionReceiver actionReceiver = (ActionReceiver) this.target;
                Dialog dialog = (AlertDialog) this.payload;
                ProfileFormFragment profileFormFragment = (ProfileFormFragment) actionReceiver;
                profileFormFragment.setProfileColor(12);
                dialog.dismiss();
                return;
            case 1:
                ActionReceiver actionReceiver2 = (ActionReceiver) this.target;
                Dialog dialog2 = (AlertDialog) this.payload;
                ProfileFormFragment profileFormFragment2 = (ProfileFormFragment) actionReceiver2;
                profileFormFragment2.setProfileColor(18);
                dialog2.dismiss();
                return;
            case 2:
                ActionReceiver actionReceiver3 = (ActionReceiver) this.target;
                Dialog dialog3 = (AlertDialog) this.payload;
                ProfileFormFragment profileFormFragment3 = (ProfileFormFragment) actionReceiver3;
                profileFormFragment3.setProfileColor(5);
                dialog3.dismiss();
                return;
            default:
                final ImageButton imageButton = (ImageButton) this.target;
                ArrayList<String> arrayList = (ArrayList) this.payload;
                ArrayList<Channel> channels = PlayerFragment.channels;
                // The ContextThemeWrapper gives the menu the PopupWindow style without changing
                // the view's own context.
                PopupMenu popupMenu = new PopupMenu(new ContextThemeWrapper(view.getContext(), R.style.Theme_PlayMyIPTV_PopupWindow), imageButton);
                // Each string becomes a menu item in list order; an empty list adds none, and
                // duplicates give duplicate items.
                for (String add : arrayList) {
                    popupMenu.getMenu().add(add);
                }
                // The menu_popup items are inflated into the same menu after the string items.
                popupMenu.inflate(R.menu.menu_popup);
                popupMenu.setOnMenuItemClickListener(new AudioMenuItemListener());
                popupMenu.show();
                return;
        }
    }
}
