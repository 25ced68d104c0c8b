/*
 * Fills a grid of channel sub-group tiles straight from the caller's list, which is kept by
 * reference and not copied. Each tile shows the group name on a favourite or plain rounded
 * background chosen by the group's id. A lock icon appears below the name while parental lock is
 * on, the session is not unlocked and the group is locked.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.content.res.AppCompatResources;

import com.google.android.material.textview.MaterialTextView;
import com.jalvodor.playmyiptv.R;

import entities.ChannelGroup;
import app.state.AppState;
import strings.StringLookup;

import java.util.Arrays;

import java.util.ArrayList;

public final class SubGroupGridAdapter extends BaseAdapter {

    public final Context context;
    public final ArrayList<ChannelGroup> itemList;

    public SubGroupGridAdapter(Context context, ArrayList<ChannelGroup> items) {
        this.context = context;
        // Kept by reference, so edits to the caller's list show up after notifyDataSetChanged and
        // can make getCount differ from what the view last drew.
        this.itemList = items;
    }

    @Override
    public final int getCount() {
        return itemList.size();
    }

    @Override
    public final Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and change when groups are
        // reordered.
        return position;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            final LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.custom_sub_group_grid_view_item, null);
        }

        final MaterialTextView subGroupTextView = convertView
                .findViewById(R.id.custom_sub_group_layout_text);
        subGroupTextView.setText(itemList.get(position).name);
        subGroupTextView.setHint(itemList.get(position).name);
        // Visibility, drawables and background are all set on every bind, so recycled tiles carry
        // over nothing from earlier groups.
        subGroupTextView.setVisibility(View.VISIBLE);

        // Only a locked group gets the icon, and only while parental lock is on and the session is
        // not unlocked.
        if (AppState.parentalLockEnabled && !AppState.unlocked && itemList.get(position).locked) {
            subGroupTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, AppCompatResources.getDrawable(context, android.R.drawable.ic_lock_lock));
        }
        else {
            subGroupTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        // The favourites groups (the ids SubGroupActivity gives them) get the favourite background.
        if (Arrays.asList(StringLookup.get(19), StringLookup.get(20), StringLookup.get(21), StringLookup.get(22)).contains(itemList.get(position).id)) {
            subGroupTextView.setBackground(AppCompatResources.getDrawable(context, R.drawable.rounded_corner_fav));
        }
        else {
            subGroupTextView.setBackground(AppCompatResources.getDrawable(context, R.drawable.rounded_corner));
        }

        return convertView;
    }
}
