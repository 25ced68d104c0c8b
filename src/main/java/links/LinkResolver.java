/*
 * Only trims surrounding whitespace; a null link comes back as null.
 */
package links;

/** Turns a stream id given without a profile into the link to open: the id is the link itself. */
public final class LinkResolver {
    public static String resolve(String link) {
        return link == null ? null : link.trim();
    }
}
