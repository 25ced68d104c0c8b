// Stand-in for kotlinx.coroutines' internal Symbol (renamed internal.Symbol).
package internal;

public final class Symbol {
    /**
     * The name is dropped, so toString shows none, whereas kotlinx.coroutines keeps the name for
     * toString.
     */
    public Symbol(String symbol) {
    }
}
