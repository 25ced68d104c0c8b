// Stand-in for an obfuscated library class (renamed ExoPlayer internal); only the members kept code calls.
package text;

import collect.ArraySequence;

import player.Restorable;

public class TextGroup implements Restorable {
    public static String KEY_ITEMS, KEY_TIME;

    public TextGroup(long time, ArraySequence items) {}
}
