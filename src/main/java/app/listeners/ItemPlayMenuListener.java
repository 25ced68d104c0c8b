/*
 * Plays the episode picked from a popup menu in ItemActivity. The chosen menu entry is matched by
 * text against the episode list given at construction. A one-off Channel is then built from that
 * episode and placed alone in PlayerFragment.channels before VideoPlayerActivity starts.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.jalvodor.playmyiptv.R;
import com.jalvodor.playmyiptv.view.ItemActivity;
import com.jalvodor.playmyiptv.view.VideoPlayerActivity;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;

import app.core.DialogUtils;

import entities.Channel;
import entities.Episode;

import app.playback.PlayerFragment;

/**
 * Event listener of the episode popup menu.
 */
public final class ItemPlayMenuListener implements PopupMenu.OnMenuItemClickListener {

	public final ItemActivity activity;
	/**
	 * A raw list that the handler reads as Episode objects; an element of any other type throws
	 * ClassCastException in the loop.
	 */
	public final ArrayList items;

	public ItemPlayMenuListener(final ItemActivity activity, final ArrayList items) {

		this.activity = activity;
		this.items = items;
	}

	/**
	 * Writes a debug log line, then starts the intent; a null intent is dropped after the log
	 * line.
	 */
	public static void launchActivity(Context context, Intent intent) {
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
		if (intent == null) {
			return;
		}
		context.startActivity(intent);
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {

		final ItemActivity self = activity;
		final ArrayList<Episode> localItems = items;

		for (final Episode episode : localItems) {
			if (episode.toString().equals(item.toString())) {

				DialogUtils.showLoading(self, self.getString(R.string.loading), self.getString(R.string.loading));

				// The built channel always has id 1, uses the episode's text as its name and the
				// episode id as epgId. It copies the locked flag of the item selected in
				// ItemActivity, so ItemActivity.selectedIndex must point at a valid entry.
				final Channel channel = new Channel();
				channel.id = 1L;
				channel.name = episode.toString();
				channel.url = episode.url;
				channel.epgId = String.valueOf(episode.id);
				channel.locked = ItemActivity.items.get(ItemActivity.selectedIndex).locked;

				PlayerFragment.channels = new ArrayList<>();
				PlayerFragment.channels.add(channel);

				launchActivity(self, new Intent(self, VideoPlayerActivity.class));
				break;
			}
		}
		// Returns false whether or not an episode matched.
		return false;
	}
}
