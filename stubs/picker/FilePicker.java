// Stand-in for a library activity-result file picker (unknown, not served); only the members kept code calls.
package picker;

import android.net.Uri;

import request.PickRequest;

public interface FilePicker {
    void onPicked(PickRequest request, Uri uri);

    void onCancelled(PickRequest request);
}
