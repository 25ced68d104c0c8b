// Stand-in for an obfuscated library class (renamed ExoPlayer internal); only the members kept code calls.
package text;

import player.Restorable;

public class TextItem {
    /**
     * Null in this stub, unlike ExoPlayer, where CREATOR rebuilds items from bundles.
     */
    public static Restorable.Creator CREATOR;
}
