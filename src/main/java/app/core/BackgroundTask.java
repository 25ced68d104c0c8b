/*
 * Runs a TelemetryRemoteCall on a worker thread and gives its result to the listener, if one is
 * set, back on the main thread.
 */
package app.core;

import android.content.Context;
import android.os.AsyncTask;

import app.models.ResponseListener;
import telemetry.TelemetryRemoteCall;

public final class BackgroundTask extends AsyncTask<Object, Void, Object> {
    public ResponseListener listener = null;

    public final Object doInBackground(Object... params) {
        // Callers must pass at least two arguments, a Context first and the payload second, or the
        // cast or the index throws.
        return new TelemetryRemoteCall((Context) params[0]).dispatch(params[1]);
    }

    public final void onPostExecute(Object result) {
        // Set listener before execute; with none set, the result is dropped.
        if (this.listener != null) {
            this.listener.onResult(result);
        }
    }
}
