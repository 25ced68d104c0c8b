// Stand-in for v4.SourceLoader (not Gson, not served under this name): only what TelemetryRemoteCall's dead SourceRequest branch calls; loads nothing.
package v4;

import android.content.Context;

import requests.SourceRequest;

public final class SourceLoader {
    public SourceLoader(Context context) {
    }

    public Object load(SourceRequest request) {
        return null;
    }
}
