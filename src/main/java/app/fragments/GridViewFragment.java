/*
 * Shows a grid of list items and narrows it by name on request. onCreateView inflates the layout
 * and keeps it in rootView, and filter later reads both rootView and profiles, so both must be set
 * before filter runs. Each filter call builds a fresh ProfileGridAdapter over the matching items
 * and wires an ItemClickListener in mode 0, which passes taps on to presenter.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.jalvodor.playmyiptv.R;

import java.util.ArrayList;

import app.adapters.ProfileGridAdapter;
import app.core.DialogUtils;
import app.models.ListItem;
import app.listeners.ItemActionListener;

/**
 * filter needs rootView and profiles set before it is called.
 */
public class GridViewFragment extends Fragment  {
    public static final int DEFAULT_MODE = 0;
    public View rootView;
    public ArrayList<ListItem> profiles;
    public boolean addNewButton;
    public ItemActionListener presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_grid_view, container, false);
        return rootView;
    }

    public void filter(String text) {
        DialogUtils.showLoading(rootView.getContext(),getString(R.string.loading), getString(R.string.loading));
        GridView gridView = rootView.findViewById(R.id.custom_grid_view);
        ArrayList<ListItem> channelListFilter = new ArrayList<>();

        // A null or empty query shows the profiles list itself, not a filtered copy.
        if(text==null || text.equals("")){
            channelListFilter =profiles;
        }else{
            //looping and filtering
            for (ListItem channel : profiles) {
                // This is a case-insensitive substring match on the name. For example, the query
                // "ne" keeps both "News" and "Cinema".
                if (channel.name.toLowerCase().contains(text.toLowerCase())) {
                    channelListFilter.add(channel);
                }
            }
        }
        ProfileGridAdapter adapter = new ProfileGridAdapter(this.rootView.getContext(), channelListFilter, addNewButton);
        gridView.setAdapter(adapter);
        // The listener is rebuilt with the new adapter so that a tapped position indexes the
        // filtered items.
        gridView.setOnItemClickListener(new ItemClickListener(this,adapter,0));
        gridView.requestFocus();
        DialogUtils.hideLoading();
    }
}
