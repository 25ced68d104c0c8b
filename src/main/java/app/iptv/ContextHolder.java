/*
 * Wraps an Android Context in a final field so it can be passed around.
 */
package app.iptv;

import android.content.Context;

/**
 * Holds a Context.
 */
public final class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
