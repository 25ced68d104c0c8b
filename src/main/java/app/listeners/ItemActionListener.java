/*
 * Callback that gets the requested action together with the tile it came from.
 */
package app.listeners;

import actions.ActionType;
import app.models.ListItem;

/**
 * Receives taps on the profile grid's tiles.
 */
public interface ItemActionListener {
    void onItemAction(ActionType action, ListItem item);
}
