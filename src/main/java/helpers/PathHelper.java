package helpers;

import android.net.Uri;

/** Builds the MAC portal's programme-guide URL of one channel. */
public final class PathHelper {
    public static String buildUrl(String protocol, String host, String port, String channelId) {
        return protocol + "://" + host + ":" + port + "/portal/epg?channel=" + Uri.encode(channelId);
    }
}
