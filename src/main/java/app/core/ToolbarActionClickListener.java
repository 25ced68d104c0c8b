/*
 * Click handler with two roles chosen by the constructor's int. Types 0 to 3 pass a fixed code to
 * a ProfileFormFragment's setProfileColor and dismiss the AlertDialog in payload. Any other type
 * opens a channel's trailer with a VIEW intent from an ItemActivity. Activity launches go through
 * startActivityLogged, which writes a log line first.
 */
package app.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jalvodor.playmyiptv.R;
import com.jalvodor.playmyiptv.view.ItemActivity;
import com.safedk.android.utils.Logger;

import app.fragments.ProfileFormFragment;
import entities.Channel;
import strings.StringLookup;

public final class ToolbarActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final Object payload;

    public ToolbarActionClickListener(final int i, final Object eventHandler, final Object payload) {
        type = i;
        target = eventHandler;
        this.payload = payload;
    }

    // Logs the call, then starts the activity unless the intent is null
    public static void startActivityLogged(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // Codes by type: 0 gives 1, 1 gives 16, 2 gives 3 and 3 gives 9.
        switch (type) {
            case 0:
                ((ProfileFormFragment) target).setProfileColor(1);
                ((AlertDialog) payload).dismiss();
                return;
            case 1:
                ((ProfileFormFragment) target).setProfileColor(16);
                ((AlertDialog) payload).dismiss();
                return;
            case 2:
                ((ProfileFormFragment) target).setProfileColor(3);
                ((AlertDialog) payload).dismiss();
                return;
            case 3:
                ((ProfileFormFragment) target).setProfileColor(9);
                ((AlertDialog) payload).dismiss();
                return;
            default: {
                // In the default branch, target must be an ItemActivity and payload a Channel.
                final ItemActivity itemActivity = (ItemActivity) target;
                final Channel channel = (Channel) payload;
                final var items = ItemActivity.items;

                // Both intents append channel.trailer to a prefix from StringLookup entries 27 and
                // 28, so the same value is tried under two different prefixes.
                final var path = channel.trailer;
                try {
                    final var intent = new Intent("android.intent.action.VIEW", Uri.parse(StringLookup.get(27) + path));
                    final var fallback = new Intent("android.intent.action.VIEW", Uri.parse(StringLookup.get(28) + path));
                    // If starting the first intent throws, for example when no activity can handle
                    // it, the fallback intent is started instead.
                    try {
                        startActivityLogged(itemActivity, intent);
                    } catch (Exception exc) {
                        startActivityLogged(itemActivity, fallback);
                    }
                } catch (Exception exc) {
                    DialogUtils.showMessage(itemActivity, itemActivity.getString(R.string.warning), itemActivity.getString(R.string.not_supported_by_device), null);
                }
            }
        }
    }
}
