/*
 * Fills a grid of profile tiles from a copied list. When asked, it appends a sentinel entry with
 * id -99999 and name "+", which getView draws as the add-profile image instead of a named tile.
 * Real profiles show their name on a background tinted with their colour. They also get a lock
 * icon below the text when parental lock is on and the profile is locked.
 */
package app.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;

import com.google.android.material.textview.MaterialTextView;
import com.jalvodor.playmyiptv.R;

import app.models.ListItem;
import app.state.AppState;

import java.util.ArrayList;

public final class ProfileGridAdapter extends BaseAdapter {

    public final Context context;
    public final ArrayList<ListItem> items;

    public ProfileGridAdapter(Context context, ArrayList<ListItem> items, boolean addNewButton) {
        this.context = context;
        this.items = new ArrayList<>();
        // The caller's list must not be null, because ArrayList.addAll throws NullPointerException
        // on null.
        this.items.addAll(items);

        if (addNewButton) {
            // Placeholder entry rendered as the "new profile" button
            ListItem adderItem = new ListItem();
            adderItem.id = -99999;
            adderItem.name = "+";
            this.items.add(adderItem);
        }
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
        // The sentinel tile reports -99999 as its id.
        return items.get(i).id;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            final LayoutInflater layoutInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so the item's root layout parameters are not resolved
            // against the grid.
            view = layoutInflater.inflate(R.layout.custom_grid_view_item, null);
        }

        MaterialTextView textView = view.findViewById(R.id.custom_profile_layout_text);
        ImageView imageView = view.findViewById(R.id.new_profile_image_button);

        // Both the id and the name must match, so a real profile named "+" is still drawn as a
        // named tile unless its id is also -99999.
        if (this.items.get(i).id == -99999 && this.items.get(i).name.equals("+")) {
            imageView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
        }
        else {
            textView.setText(items.get(i).name);
            // SRC_ATOP paints the profile colour over the background drawable's opaque pixels,
            // tinting the tile shape.
            textView.getBackground().setColorFilter(items.get(i).color, PorterDuff.Mode.SRC_ATOP);
            imageView.setVisibility(View.GONE);
            // Both views get explicit visibility because a recycled view may last have shown the
            // sentinel image.
            textView.setVisibility(View.VISIBLE);
            textView.setHint(items.get(i).name);

            // Unlike the channel and sub-group lock checks, this one ignores AppState.unlocked.
            if (AppState.parentalLockEnabled && items.get(i).locked) {
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, AppCompatResources.getDrawable(context, android.R.drawable.ic_lock_lock));
            }
            else {
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }

        return view;
    }
}
