// Stand-in for ExoPlayer's BundleableUtil (renamed mediautil.BundleUtils).
package mediautil;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class BundleUtils {
    public static ArrayList<Bundle> toBundleArrayList(List list) {
        // Always an empty list here, whatever the input, whereas ExoPlayer turns each item into
        // its Bundle.
        return new ArrayList<>();
    }
}
