// Stand-in for ExoPlayer's MimeTypes (renamed c2.u_2); only the members kept code calls.
package c2;

/**
 * Fixed results whatever the input, whereas ExoPlayer's MimeTypes derives them from the given
 * string.
 */
public class u_2 {
    public static int i(String mimeType) {
        return -1;
    }

    public static String j(String codecs) {
        return null;
    }

    public static String b(String codecs) {
        return null;
    }
}
