package urls;

import android.net.Uri;

import strings.StringLookup;

/**
 * Builds the request URLs of the two provider protocols: the MAC portal (from protocol, host and
 * port; list templates keep the category and page placeholders that IptvApi fills in) and the
 * Xtream-style API (from the profile URL, user and password).
 */
public final class PortalUrls {

    /**
     * The port is always written, so every portal URL carries an explicit ":port" even for the
     * protocol's default port.
     */
    private static String portal(String protocol, String host, String port, String endpoint) {
        return protocol + "://" + host + ":" + port + "/portal/" + endpoint;
    }

    public static String tokenUrl(String protocol, String host, String port) {
        return portal(protocol, host, port, "token");
    }

    public static String profileUrl(String protocol, String host, String port, String mac) {
        // Uri.encode escapes the colons of a MAC, so 00:1A becomes 00%3A1A.
        return portal(protocol, host, port, "profile?mac=" + Uri.encode(mac));
    }

    public static String accountInfoUrl(String protocol, String host, String port) {
        return portal(protocol, host, port, "account");
    }

    public static String categoriesUrl(int type, String protocol, String host, String port) {
        // type is an int written as is: type 2 gives …/portal/categories?type=2.
        return portal(protocol, host, port, "categories?type=" + type);
    }

    public static String channelListUrl(int type, String protocol, String host, String port) {
        // With indices 49 and 50 the query ends &category=s49_&page=s50_; these texts are appended
        // without encoding, so whatever get returns reaches the URL verbatim.
        return portal(protocol, host, port, "channels?type=" + type + "&category=" + StringLookup.get(49)
                + "&page=" + StringLookup.get(50));
    }

    public static String episodesUrl(String protocol, String host, String port, String seriesId, String categoryId) {
        // Only the page uses a StringLookup text here; series and category are encoded values, and
        // a null one becomes "null" because Uri.encode returns null for null.
        return portal(protocol, host, port, "episodes?series=" + Uri.encode(seriesId) + "&category="
                + Uri.encode(categoryId) + "&page=" + StringLookup.get(50));
    }

    public static String linkUrl(String protocol, String host, String port, String type, String link, String seriesId) {
        // All three values are encoded; a null seriesId gives series=null.
        return portal(protocol, host, port, "link?type=" + Uri.encode(type) + "&link=" + Uri.encode(link)
                + "&series=" + Uri.encode(seriesId));
    }

    private static String api(String url, String user, String pass, String action) {
        // User and password are encoded, so a password containing "&" cannot split the query.
        // action is appended raw, which lets the builders below add further parameters inside it.
        return url + "/api?username=" + Uri.encode(user) + "&password=" + Uri.encode(pass)
                + (action == null ? "" : "&action=" + action);
    }

    public static String loginUrl(String url, String user, String pass) {
        // A null action adds no &action= part, so the call carries only the credentials.
        return api(url, user, pass, null);
    }

    public static String liveCategoriesUrl(String url, String user, String pass) {
        return api(url, user, pass, "live_categories");
    }

    public static String vodCategoriesUrl(String url, String user, String pass) {
        return api(url, user, pass, "vod_categories");
    }

    public static String seriesCategoriesUrl(String url, String user, String pass) {
        return api(url, user, pass, "series_categories");
    }

    public static String liveStreamsUrl(String url, String user, String pass, String categoryId) {
        // The extra parameter rides inside action, so the URL ends
        // &action=live_streams&category_id=<encoded id>.
        return api(url, user, pass, "live_streams&category_id=" + Uri.encode(categoryId));
    }

    public static String vodStreamsUrl(String url, String user, String pass, String categoryId) {
        return api(url, user, pass, "vod_streams&category_id=" + Uri.encode(categoryId));
    }

    public static String seriesStreamsUrl(String url, String user, String pass, String categoryId) {
        return api(url, user, pass, "series&category_id=" + Uri.encode(categoryId));
    }

    public static String seriesInfoUrl(String url, String user, String pass, long seriesId) {
        // seriesId is a long, so it needs no encoding.
        return api(url, user, pass, "series_info&series_id=" + seriesId);
    }

    public static String shortEpgUrl(String url, String user, String pass, String streamId) {
        return api(url, user, pass, "short_epg&stream_id=" + Uri.encode(streamId));
    }

    private static String stream(String kind, String url, String user, String pass, String id) {
        // Unlike the query builders, nothing here is encoded: the five parts are joined with '/'
        // exactly as given.
        return url + "/" + kind + "/" + user + "/" + pass + "/" + id;
    }

    public static String liveUrl(String url, String user, String pass, String streamId) {
        return stream("live", url, user, pass, streamId);
    }

    public static String movieUrl(String url, String user, String pass, String fileName) {
        return stream("movie", url, user, pass, fileName);
    }

    public static String seriesUrl(String url, String user, String pass, String fileName) {
        return stream("series", url, user, pass, fileName);
    }
}
