/*
 * A single static lookup keyed by ActionType, with -1 as its only failure value.
 */
package info;

import android.app.Activity;

import actions.ActionType;

/**
 * The app's own details for the info overlay: for Info, the installed version code; -1 where it
 * can't be read or for any other request.
 */
public final class InfoProvider {
    public static int getInfo(Activity activity, ActionType type) {
        // Any other ActionType returns -1 without touching the package manager.
        if (type != ActionType.Info) return -1;
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            // Any exception from the lookup, a missing package included, also gives -1, so callers
            // cannot tell it apart from an unsupported request.
            return -1;
        }
    }
}
