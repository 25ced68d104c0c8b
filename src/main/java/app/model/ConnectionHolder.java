/*
 * Holds one ActionType handler, which the constructor explicitly sets to null.
 */
package app.model;

import actions.ActionType;

public final class ConnectionHolder {
    public ActionType handler;

    public ConnectionHolder() {
        handler = null;
    }

}
