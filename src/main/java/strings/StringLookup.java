/*
 * Both methods give the same text for an index: for 49, get and lookup each return "s49_". No
 * state is kept, so repeated calls build new but equal strings, and any int, negative ones
 * included, is accepted.
 */
package strings;

/**
 * The app's hidden strings. Their table is not in the project: each index answers a placeholder
 * naming it ("s" + index + "_"), the same on every call. Nothing is decoded.
 */
public final class StringLookup {
    public static String get(int index) {
        return "s" + index + "_";
    }

    public static String lookup(int index) {
        return get(index);
    }
}
