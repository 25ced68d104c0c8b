/*
 * Sets up a handle for the client telemetry API. The static API descriptor pairs a
 * TelemetryClientBuilder with a fresh client key, so each connection built for it is a
 * TelemetryServiceClient. sendTelemetry wraps the given TelemetryData in a TelemetryRemoteCall and
 * builds a TaskApiCall around it. It returns the Task produced by passing that call to the
 * inherited b.
 */
package telemetry;

import android.content.Context;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.tasks.Task;

import api.Api;
import api.GoogleApi;
import apiinternal.TaskApiCall;
import internal.TelemetryLoggingOptions;

public final class TelemetryClient extends GoogleApi<TelemetryLoggingOptions> {
    public static final Api<TelemetryLoggingOptions> API;

    static {
        Api.ClientKey clientKey = new Api.ClientKey<>();
        TelemetryClientBuilder builder = new TelemetryClientBuilder();
        API = new Api<>("ClientTelemetry.API", builder, clientKey);
    }

    public TelemetryClient(Context context) {
        super(context, API, TelemetryLoggingOptions.c, GoogleApi.Settings.DEFAULT_SETTINGS);
    }

    public final Task<Void> sendTelemetry(TelemetryData telemetryData) {
        TaskApiCall.Builder builder = new TaskApiCall.Builder<>();
        builder.c = new Feature[]{x2.d_2.a};
        builder.b = false;
        builder.a = new TelemetryRemoteCall(telemetryData);
        return b(2, builder.build());
    }
}
