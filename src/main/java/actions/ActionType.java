package actions;

/**
 * What a button, dialog or list item asks for. PlayerFragment compares ordinals (CheckAccessPass 8,
 * CheckAccessPassRemoveParentalControl 11, GoToSettings 18, GoToLastSeekPosition 21): keep the order.
 */
public enum ActionType {
    ItemClick, Create, Search, Edit, Delete, Back, CheckAccessPassCreate, CheckAccessPassEdit,
    CheckAccessPass, FastPlay, Info, CheckAccessPassRemoveParentalControl, Exit, M3uSelect,
    FileSelect, FolderSelect, OnlineVideoUrl, ExportProfile, GoToSettings, ImportProfile,
    SetPassword, GoToLastSeekPosition, RepeatPassword, Restart
}
