/*
 * Backs a channel list view by keeping its own copy of the channels, narrowing it by a text filter
 * or replacing it, and binding each row to a label, an optional play marker, a logo, a favourite
 * heart and a lock icon. Rows come from one of two layouts, chosen at construction by
 * videoPlayerLayout. The play marker compares the static playingChannelLabel with the "id: name"
 * label built in getView. The heart and lock icons read static profile and parental flags from
 * AppState, so rows only reflect changes to those after notifyDataSetChanged.
 */
package app.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.jalvodor.playmyiptv.R;
import com.jalvodor.playmyiptv.business.models.enums.ProfileType;

import entities.Channel;
import app.state.AppState;

import java.util.ArrayList;

public final class ChannelListAdapter extends BaseAdapter {

    public Context context;
    public boolean videoPlayerLayout;
    /**
     * Filled by copying references from the caller's list, so later changes to that list appear
     * only after replaceItems or filterItems.
     */
    public ArrayList<Channel> items = new ArrayList<>();
    /**
     * Static, so every adapter instance shares it; it must match a row's "id: name" label exactly
     * for that row to get the play icon.
     */
    public static String playingChannelLabel = "";

    public ChannelListAdapter(Context context, ArrayList<Channel> items, boolean videolayout) {
        this.context = context;
        videoPlayerLayout = videolayout;

        if (items != null) {
            this.items.addAll(items);
        }
    }

    /**
     * Rebuilds items from original rather than from the current items, so successive filters do
     * not compound; a null or blank filter restores all of original. Matching is a
     * case-insensitive substring test on each channel's toString against the trimmed filter, so "
     * News " is tested as "news".
     */
    public final void filterItems(String filter, ArrayList<Channel> original) {
        ArrayList<Channel> filteredList = new ArrayList<>();
        if (filter == null || filter.trim().equals("")) {
            filteredList.addAll(original);
        } else {
            for (Channel item : original) {
                if (item.toString().toLowerCase().contains(filter.trim().toLowerCase())) {
                    filteredList.add(item);
                }
            }
        }
        items.clear();
        items.addAll(filteredList);

        notifyDataSetChanged();
    }

    /**
     * Returns a fresh list, so callers cannot alter the backing list without going through
     * replaceItems or filterItems.
     */
    public final ArrayList<Channel> getItems(){
        ArrayList<Channel> itemsCopy = new ArrayList<>();
        itemsCopy.addAll(this.items);
        return itemsCopy;
    }

    public final void replaceItems(ArrayList<Channel> items) {
        this.items.clear();

        if (items != null) {
            this.items.addAll(items);
        }

        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return this.items.get(i).id;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {

        if (view == null) {
            if (videoPlayerLayout){
                view = LayoutInflater.from(context).inflate(R.layout.list_item_video_player, viewGroup, false);
            }
            else {
                view = LayoutInflater.from(context).inflate(R.layout.list_item, viewGroup, false);
            }
        }

        Channel item = items.get(i);
        // For id 5 and name "News" this gives "5: News", which serves as the shown text, the hint
        // and the key compared with playingChannelLabel.
        String name = item.id + ": " + item.name;

        TextView textView = view.findViewById(R.id.channel_name);
        textView.setText(name);
        textView.setHint(name);

        // Because rows are recycled, the else branch clears the drawables so a reused row does not
        // keep a play icon from another channel.
        if (playingChannelLabel.equals(name)){
            int tint;

            if (videoPlayerLayout) {
                tint = context.getResources().getColor(R.color.white);
            } else {
                tint = androidx.activity.result.c_2.c(context, R.color.design_default_color_primary, context,
                        R.attr.colorOnBackground);
            }

            // The icon goes in the end slot of the relative drawables, so it follows the text in
            // the layout direction.
            Drawable playIcon = context.getDrawable(R.drawable.ic_play_white);
            playIcon.setTint(tint);

            Drawable[] drawables = new Drawable[] {
                    null,
                    null,
                    playIcon,
                    null
            };

            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);

        } else {
            textView.setCompoundDrawables(null,null,null,null);
        }

        ImageView channelIcon = view.findViewById(R.id.list_item_icon);

        // A null or empty logo shows the app icon; otherwise Glide loads the logo string into the
        // icon view.
        if (item.logo != null && !item.logo.equals("")) {

            if (context == null) {
                throw new NullPointerException("You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
            }

            RequestManager requestManager = Glide.with(context);
            RequestBuilder requestBuilder = requestManager.load(item.logo);

            requestBuilder.into(channelIcon);
        }
        else {
            channelIcon.setImageResource(R.mipmap.icon);
        }

        ImageView favoriteIcon = view.findViewById(R.id.list_item_favorite_icon);

        // The heart appears only when a current profile exists and its type is not
        // VideoOrAudioUrl; its state follows item.favorite.
        if ((AppState.currentProfile != null) && (AppState.currentProfile.Type != ProfileType.VideoOrAudioUrl)) {
            if (item.favorite) {
                favoriteIcon.setImageDrawable(context.getDrawable(R.drawable.ic_favorite_on));
            }
            else {
                favoriteIcon.setImageDrawable(context.getDrawable(R.drawable.ic_favorite_off));
            }
        }
        else {
            favoriteIcon.setVisibility(View.GONE);
        }

        // The lock icon is visible only when parental lock is enabled, AppState.unlocked and
        // AppState.locked are both false, and the channel is locked; every other combination hides
        // it.
        if (!AppState.parentalLockEnabled || AppState.unlocked || AppState.locked || !item.locked){
            view.findViewById(R.id.list_item_lock_icon).setVisibility(View.GONE);
        }
        else {
            view.findViewById(R.id.list_item_lock_icon).setVisibility(View.VISIBLE);
        }

        return view;
    }
}
