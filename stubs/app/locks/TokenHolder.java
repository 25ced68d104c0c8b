// Stand-in for kotlinx.coroutines' sync Empty lock state (renamed app.locks.TokenHolder).
package app.locks;

import app.concurrent.Token;

public final class TokenHolder {
    /**
     * Drops locked, which kotlinx's Empty keeps as its lock state.
     */
    public TokenHolder(Token locked) {
    }
}
