/*
 * Tells a listener which navigation bar button was pressed.
 */
package actions;

/**
 * Buttons of the navigation bar.
 */
public enum BarAction {
    Back, Edit, Exit, FastPlay, Settings, Delete, Search, Info
}
