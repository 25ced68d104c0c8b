// Stand-in for kotlinx.coroutines' internal Symbol (renamed app.concurrent.Token).
package app.concurrent;

public final class Token {
    /**
     * Drops symbol, which kotlinx's Symbol keeps and shows in toString.
     */
    public Token(String symbol) {
    }
}
