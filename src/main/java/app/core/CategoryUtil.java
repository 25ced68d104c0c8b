/*
 * Each to/from pair round-trips a code and its text, and unknown input falls back to a fixed
 * default rather than throwing: 0 for content types, null for profile types, VLC for players and
 * GET for methods.
 */
package app.core;

import com.jalvodor.playmyiptv.business.models.enums.ProfileType;

import app.http.HttpMethod;

/**
 * Conversions between the app's codes and the texts the database, the requests, the spinners and
 * the analytics use. Content types run 1 TV, 2 VOD, 3 series, 4 radios; players 1 VLC,
 * 2 ExoPlayer; themes and clock sizes 1..3.
 */
public final class CategoryUtil {
    /**
     * Index i holds the text of content type i + 1, so the order must follow the 1..4 codes.
     */
    private static final String[] GROUP_TYPES = {"TV", "VOD", "Series", "Radio"};

    /** The HTTP method name a request is sent with (GET unless POST). */
    public static String toMethod(HttpMethod method) {
        // Only POST gives POST; GET and null both give GET.
        return method == HttpMethod.POST ? "POST" : "GET";
    }

    public static String getHttpMethodName(HttpMethod method) {
        return toMethod(method);
    }

    /** 1..4 to the list index 0..3 (also theme and clock size 1..3 to 0..2); -1 for any other value. */
    public static int getIndex(int type) {
        // For example 3 gives 2, while 0 and 5 give -1.
        return type >= 1 && type <= 4 ? type - 1 : -1;
    }

    /** Stored theme value: 1..3 become 0..2, as the database read turns them back. */
    public static int themeToInt(int theme) {
        return getIndex(theme);
    }

    public static int screenClockSizeToInt(int size) {
        return getIndex(size);
    }

    /** Content type to its stored text; 0 (none) gives null, stored as NULL. */
    public static String groupTypeToString(int type) {
        int index = getIndex(type);
        // For example 2 gives VOD.
        return index < 0 ? null : GROUP_TYPES[index];
    }

    public static int groupTypeFromString(String text) {
        // Exact, case-sensitive match: Radio gives 4, while radio, null or an unknown text gives
        // 0.
        for (int i = 0; i < GROUP_TYPES.length; i++) if (GROUP_TYPES[i].equals(text)) return i + 1;
        return 0;
    }

    /** Analytics label of a content type. */
    public static String getName(int contentType) {
        return groupTypeToString(contentType);
    }

    public static String profileTypeToString(ProfileType type) {
        // Stores the enum constant name, so renaming a ProfileType constant changes the stored
        // text and stops stored values from being read back.
        return type == null ? "" : type.name();
    }

    public static ProfileType profileTypeFromString(String text) {
        // Text matching no constant, including the text stored for a null type, gives null.
        for (ProfileType type : ProfileType.values()) if (type.name().equals(text)) return type;
        return null;
    }

    /** Analytics label of a profile type. */
    public static String getTypeName(ProfileType type) {
        return profileTypeToString(type);
    }

    /** Player code to its stored text and spinner label. */
    public static String videoPlayerToString(int player) {
        // Any code other than 2, including 1 and unknown values, maps to VLC.
        return player == 2 ? "ExoPlayer" : "VLC";
    }

    public static int videoPlayerFromString(String text) {
        // Null or any other text gives 1, so an unset player reads as VLC.
        return "ExoPlayer".equals(text) ? 2 : 1;
    }
}
