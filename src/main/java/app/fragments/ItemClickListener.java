package app.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.android.material.textview.MaterialTextView;

import app.adapters.ChannelListAdapter;
import app.adapters.ProfileGridAdapter;
import app.models.ListItem;
import app.playback.PlayerFragment;
import actions.ActionType;

/**Handles item clicks in the profile grid and in the channel list.*/
public final class ItemClickListener implements AdapterView.OnItemClickListener {

    /* Selects which list this listener serves. */
    public final int mode;

    /** The fragment that owns the clicked list.*/
    public final Fragment fragment;

    /**
     *      The grid adapter or the channel list view, depending on the mode.
     */
    public final Object owner;

    /**
     * With contextFlag 0, frag must be a GridViewFragment and the owner a ProfileGridAdapter; any
     * other value expects a PlayerFragment and a ListView.
     */
    public ItemClickListener(Fragment frag, Object owner,int contextFlag) {
        mode = contextFlag;
        fragment = frag;
        this.owner = owner;
    }
    @Override
    public void onItemClick(AdapterView<?> p, View v, int i, long id) {
        switch ( mode )
        {
            case 0:
                GridViewFragment gvf = (GridViewFragment) fragment;
                ProfileGridAdapter adapter = (ProfileGridAdapter) owner;

                // A null parent or a negative position is ignored before the adapter's list is
                // indexed.
                if (p == null || i < 0) {
                    return;
                }

                ListItem listItem = adapter.items.get(i);

                // The "+" placeholder item creates a new entry.
                if (listItem.id == -99999L && listItem.name.equals("+"))
                    gvf.presenter.onItemAction(ActionType.Create, listItem);
                else
                    gvf.presenter.onItemAction(ActionType.ItemClick, listItem);
                break;
            /* The user clicked on an item in the channels list. Time to zap. */
            default:
                PlayerFragment player = (PlayerFragment) fragment;
                AdapterView<?> list = (ListView) owner;
                // Channels are matched by their toString text, so when titles repeat the first
                // match wins.
                String title = list.getItemAtPosition(i).toString();
                int count = 0;
                int index = 0;

                // If no channel has that title, the loop ends without changing anything.
                while ( index < PlayerFragment.channels.size() )
                {
                    if ( !PlayerFragment.channels.get(index).toString().equals(title) )
                    {
                        ++index;
                        continue;
                    }

                    //The user clicked on the channel that is currently playing, so just hide the playlist.
                    if ( PlayerFragment.currentIndex == index )
                        PlayerFragment.hidePlaylist();
                    else
                    {
                        // Playback of the old channel is reported before currentIndex moves to the
                        // new one.
                        PlayerFragment.reportPlayback( );
                        PlayerFragment.resumePromptShown = false;
                        PlayerFragment.currentIndex = index;

                        //Clear the playing drawable from any other list items that are currently showing it.
                        while ( count < p.getChildCount() )
                        {
                            ((MaterialTextView)((LinearLayout)p.getChildAt(count)).getChildAt(1)).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            ++count;
                        }

                        //Bind the new channel view
                        ChannelListAdapter.playingChannelLabel = title;
                        // Every visible row was cleared above, so rebinding position i onto the
                        // clicked view puts the playing marker back only there. Each row must be a
                        // LinearLayout whose second child is a MaterialTextView.
                        player.channelAdapter.getView(i, v, p);

                        //Update the marquee display for the channel label
                        PlayerFragment.updateChannelView(true);
                    }
                    // Stops at the first match, whether or not the channel changed.
                    break;
                }
                break;
        }
    }
}
