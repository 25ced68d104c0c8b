/*
 * Names the requests that reach a screen's callbacks back from dialogs, pickers and buttons, so
 * one handler can tell several pending requests apart.
 */
package actions;

/**
 * What a button, dialog or list item asks for.
 */
public enum ActionType {
    ItemClick, Create, Search, Edit, Delete, Back, CheckAccessPassCreate, CheckAccessPassEdit,
    CheckAccessPass, FastPlay, Info, CheckAccessPassRemoveParentalControl, Exit, M3uSelect,
    FileSelect, FolderSelect, OnlineVideoUrl, ExportProfile, GoToSettings, ImportProfile,
    SetPassword, GoToLastSeekPosition, RepeatPassword, Restart
}
