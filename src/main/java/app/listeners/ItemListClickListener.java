/*
 * Responds to taps in the ItemActivity list in two steps. A first tap on an item selects it, fills
 * the info label, sets up the trailer and favourite buttons and starts a BackgroundTask for that
 * channel. A second tap on the already selected item plays it. Playback either goes straight to
 * VideoPlayerActivity through the static PlayerFragment.channels list or, for some profile types,
 * first passes the channel to a BackgroundTask whose listener is the activity.
 * ItemActivity.selectedIndex carries the selection from one tap to the next.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.content.res.AppCompatResources;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.jalvodor.playmyiptv.R;
import com.jalvodor.playmyiptv.business.models.enums.ProfileType;
import com.jalvodor.playmyiptv.view.ItemActivity;
import com.jalvodor.playmyiptv.view.VideoPlayerActivity;
import com.safedk.android.utils.Logger;

import app.adapters.ChannelListAdapter;

import app.core.BackgroundTask;
import app.core.DialogUtils;
import app.core.ToolbarActionClickListener;

import entities.Channel;

import app.model.ChannelHolder;
import app.model.ProfileFavoriteHolder;
import app.model.ProfileLinkHolder;

import app.playback.PlayerFragment;

import app.state.AppState;

import java.util.ArrayList;

/**
 * Event listener of list view item.
 */
public final class ItemListClickListener implements AdapterView.OnItemClickListener {

	public final ItemActivity activity;
	public final ListView listView;
	/**
	 * Shown and given an add or delete icon once an item is selected; it is handed in once rather
	 * than looked up on every tap.
	 */
	public final MaterialButton favoriteButton;

	public ItemListClickListener(final ItemActivity activity,
								 final ListView listView,
								 final MaterialButton favoriteButton) {

		this.activity = activity;
		this.listView = listView;
		this.favoriteButton = favoriteButton;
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
	public final void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

		Channel channel;
		final ItemActivity self = this.activity;
		final ListView localListView = this.listView;
		final MaterialButton btnFavorite = this.favoriteButton;
		final ArrayList<Channel> localItems = ItemActivity.items;

		// Rows are matched to ItemActivity.items by toString text. If two items have the same
		// text, the lowest index always wins, and if nothing matches the tap does nothing.
		String clickedItem = localListView.getItemAtPosition(position).toString();

		for (int i = 0; i < localItems.size(); i++) {

			if (localItems.get(i).toString().equals(clickedItem)) {

				// A tap on the row that is already selected acts as play; a tap on any other row
				// only makes it the new selection.
				if (ItemActivity.selectedIndex == i) {

					channel = ItemActivity.items.get(ItemActivity.selectedIndex);

					// With a Mac profile and AppState.selectedIndex equal to 3, the profile and
					// channel go to a BackgroundTask in a ProfileFavoriteHolder. anchorView is set
					// to the tapped row before the task starts.
					if (AppState.currentProfile.Type == ProfileType.Mac && AppState.selectedIndex == 3) {

						self.anchorView = view;
						final ProfileFavoriteHolder profileFavoriteHolder = new ProfileFavoriteHolder();
						profileFavoriteHolder.profile = AppState.currentProfile;
						profileFavoriteHolder.channel = channel;

						final BackgroundTask b = new BackgroundTask();
						b.listener = self;
						b.execute(self, profileFavoriteHolder);

						DialogUtils.showLoading(self, self.getString(R.string.loading), self.getString(R.string.loading));
					}
					else if (AppState.currentProfile.Type == ProfileType.XtreamCodesApi && AppState.selectedIndex == 3) {

						// Same as the Mac branch, but the task receives a ProfileLinkHolder for
						// XtreamCodesApi profiles.
						self.anchorView = view;
						final ProfileLinkHolder profileLinkHolder = new ProfileLinkHolder();
						profileLinkHolder.profile = AppState.currentProfile;
						profileLinkHolder.channel = channel;

						final BackgroundTask b = new BackgroundTask();
						b.listener = self;
						b.execute(self, profileLinkHolder);

						DialogUtils.showLoading(self, self.getString(R.string.loading), self.getString(R.string.loading));
					}
					else {
						// Every other case plays at once. The player gets a new one-element list
						// with just this channel, which replaces any earlier list.
						DialogUtils.showLoading(self, self.getString(R.string.loading), self.getString(R.string.loading));

						PlayerFragment.channels = new ArrayList<>();
						PlayerFragment.channels.add(channel);

						launchActivity(self, new Intent(self, VideoPlayerActivity.class));
					}
				}
				else {
					// The channel used below is read back through this index, so it must be stored
					// first.
					ItemActivity.selectedIndex = i;

					// Clears the drawables on every visible row. Each child is cast as a
					// LinearLayout whose second child is the label, so another row layout would
					// throw ClassCastException.
					for (int j = 0; j < parent.getChildCount(); ++j) {

						LinearLayout v = (LinearLayout) parent.getChildAt(j);
						MaterialTextView lblItem = (MaterialTextView) v.getChildAt(1);
						lblItem.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
					}

					// The clicked text goes into ChannelListAdapter.playingChannelLabel, and
					// getView is then called with the existing row so that row is rebuilt with the
					// new label in place.
					ChannelListAdapter.playingChannelLabel = clickedItem;
					self.adapter.getView(position, view, parent);

					channel = ItemActivity.items.get(ItemActivity.selectedIndex);
					MaterialTextView lblInfo = self.findViewById(R.id.lblInfo);
					// Each non-empty field adds a labelled paragraph ending in \r\n\n. For
					// example, a channel with only name "News" and year "2020" gives "News\r\n\n",
					// then the year label, ": 2020" and \r\n\n. The name check does not trim, so a
					// name made only of spaces is still shown.
					String info = "";

					if (channel.name != null && !channel.name.equals("")) {
						info += channel.name + "\r\n\n";
					}

					if (channel.description != null && !channel.description.trim().equals("")) {
						info += self.getString(R.string.description) + ": " + channel.description + "\r\n\n";
					}

					if (channel.genre != null && !channel.genre.trim().equals("")) {
						info += self.getString(R.string.genres) + ": " + channel.genre + "\r\n\n";
					}

					if (channel.director != null && !channel.director.trim().equals("")) {
						info += self.getString(R.string.directors) + ": " + channel.director + "\r\n\n";
					}

					if (channel.cast != null && !channel.cast.trim().equals("")) {
						info += self.getString(R.string.actors) + ": " + channel.cast + "\r\n\n";
					}

					if (channel.year != null && !channel.year.trim().equals("")) {
						info += self.getString(R.string.year) + ": " + channel.year + "\r\n\n";
					}

					if (channel.added != null && !channel.added.trim().equals("")) {
						info += self.getString(R.string.added) + ": " + channel.added + "\r\n\n";
					}

					if (channel.rating != null && !channel.rating.trim().equals("")) {
						info += self.getString(R.string.rating) + ": " + channel.rating + "\r\n\n";
					}

					if (channel.ratingOver5 != null && !channel.ratingOver5.trim().equals("")) {
						info += self.getString(R.string.rating_over_5) + ": " + channel.ratingOver5 + "\r\n\n";
					}

					if (channel.age != null && !channel.age.trim().equals("")) {
						info += self.getString(R.string.age) + ": " + channel.age + "\r\n\n";
					}

					// Episodes appear only as a count, and only when the list is non-null and
					// non-empty.
					if (channel.episodes != null && channel.episodes.size() > 0) {
						info += self.getString(R.string.n_episodes) + ": " + channel.episodes.size() + "\r\n\n";
					}

					lblInfo.setText(info);

					final ChannelHolder h = new ChannelHolder();
					h.channel = channel;

					// A new task with a ChannelHolder starts for every newly selected item, with
					// the activity as its listener.
					final BackgroundTask b = new BackgroundTask();
					b.listener = self;
					b.execute(self, h);

					MaterialButton btnTrailer = self.findViewById(R.id.btnTrailer);

					// The trailer button is bound again on each selection, so its listener always
					// holds the current channel. A blank trailer hides the button with GONE,
					// taking no space.
					if (channel.trailer != null && !channel.trailer.trim().equals("")) {

						btnTrailer.setVisibility(View.VISIBLE);
						btnTrailer.setOnClickListener(new ToolbarActionClickListener(4, self, channel));
					}
					else {
						btnTrailer.setVisibility(View.GONE);
					}

					btnFavorite.setVisibility(View.VISIBLE);

					// The icon follows the favourite flag: delete when the item is already a
					// favourite, add otherwise.
					if (channel.favorite) {
						btnFavorite.setIcon(AppCompatResources.getDrawable(self, R.drawable.ic_delete));
					}
					else {
						btnFavorite.setIcon(AppCompatResources.getDrawable(self, R.drawable.ic_add));
					}
				}
				break;
			}
		}
	}
}
