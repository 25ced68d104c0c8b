// Stand-in for an obfuscated library class (renamed ExoPlayer internal); only the members kept code calls.
package util;

import collect.ArraySequence;

import java.util.ArrayList;

import player.Restorable;

public final class BundleLists {
    /**
     * Ignores the list and returns EMPTY, unlike ExoPlayer, which builds one item per bundle.
     */
    public static ArraySequence fromBundleList(Restorable.Creator creator, ArrayList list) {
        return ArraySequence.EMPTY;
    }
}
