/*
 * One method serves every button, and the ActionType argument tells them apart.
 */
package callbacks;

import actions.ActionType;

/**
 * Receives the navigation bar's button presses.
 */
public interface ButtonListener {
    void onButtonClick(ActionType action);
}
