/*
 * Sets the player's on-screen clock each time the tick broadcast arrives, writing through static
 * fields of VideoPlayerActivity rather than through a reference it holds.
 */
package app.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvodor.playmyiptv.view.VideoPlayerActivity;

import java.util.Date;

/**
 * Registered for TIME_TICK while the player shows its clock; sets the clock to the current time.
 */
public final class PlayerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The view is null when no player shows the clock, and the tick is then ignored.
        if (VideoPlayerActivity.channelInfoView != null) {
            VideoPlayerActivity.channelInfoView.setText(VideoPlayerActivity.timeFormat.format(new Date()));
        }
    }
}
