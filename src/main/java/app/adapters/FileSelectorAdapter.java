/*
 * Shows a file picker list in which each row is a FileEntry drawn as its name plus an icon chosen
 * by the entry's numeric type. It holds its own copy of the entries passed to the constructor.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvodor.playmyiptv.R;

import app.models.FileEntry;

import java.util.ArrayList;

public final class FileSelectorAdapter extends BaseAdapter {

    public Context context;
    /**
     * Copy of the constructor's list; a null argument leaves it empty, so getCount returns 0.
     */
    public ArrayList<FileEntry> items = new ArrayList<>();

    public FileSelectorAdapter(Context context, ArrayList<FileEntry> items) {
        this.context = context;

        if (items != null) {
            this.items.addAll(items);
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
        // Uses the entry's own id, not its position.
        return this.items.get(i).id;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {

        // Inflates only when no recycled row is supplied; a recycled row has its text and icon
        // overwritten below.
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.file_selector_list_item, viewGroup, false);
        }

        FileEntry item = this.items.get(i);

        String name = item.name;

        TextView textView = view.findViewById(R.id.file_name);
        textView.setText(name);
        textView.setHint(name);

        ImageView channelIcon = view.findViewById(R.id.file_item_icon);
        // Type codes map to icons: 1 back arrow, 2 folder, 7 SD card, 8 USB drive, 3 image, 4
        // audio, 5 video; any other value, such as 0 or 6, gets the generic file icon.
        if (item.type == 1) {
            channelIcon.setImageResource(R.drawable.ic_back_arrow);
        }
        else if (item.type == 2)
        {
            channelIcon.setImageResource(R.drawable.ic_folder);
        }
        else if (item.type == 7)
        {
            channelIcon.setImageResource(R.drawable.ic_sd_card);
        }
        else if (item.type == 8)
        {
            channelIcon.setImageResource(R.drawable.ic_usb_drive);
        }
        else if (item.type == 3)
        {
            channelIcon.setImageResource(R.drawable.ic_image_file);
        }
        else if (item.type == 4)
        {
            channelIcon.setImageResource(R.drawable.ic_audio_file);
        }
        else if (item.type == 5)
        {
            channelIcon.setImageResource(R.drawable.ic_video_file);
        }
        else {
            channelIcon.setImageResource(R.drawable.ic_file);
        }

        return view;
    }
}
