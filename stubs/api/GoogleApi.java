// Stand-in for a Play services class (renamed or not served here); only the members kept code calls.
package api;

import android.content.Context;

import apiinternal.TaskApiCall;

import com.google.android.gms.tasks.Task;

public class GoogleApi<O> {
    public GoogleApi(Context context, Api<O> api, O options, Settings settings) {}

    public Task b(int method, TaskApiCall call) {
        // Always null here; Play services' GoogleApi returns a Task for the call.
        return null;
    }

    public static class Settings {
        public static final Settings DEFAULT_SETTINGS = new Settings();
    }
}
