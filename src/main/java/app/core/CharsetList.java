/*
 * Holds one shared CharsetPairs list, built once when the class is first loaded.
 */
package app.core;

public final class CharsetList {
    public final static CharsetPairs charsets = new CharsetPairs();
}
