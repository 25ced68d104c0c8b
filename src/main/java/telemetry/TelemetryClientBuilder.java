/*
 * Builds the connection object for TelemetryClient.API. The framework's generic options are cast
 * to TelemetryLoggingOptions and passed, with the looper, settings and callbacks, to a new
 * TelemetryServiceClient. An options object of any other type fails that cast with
 * ClassCastException.
 */
package telemetry;

import android.content.Context;
import android.os.Looper;

import api.Api;
import apiinternal.ConnectionCallbacks;
import apiinternal.OnConnectionFailedListener;
import internal.ClientSettings;
import internal.TelemetryLoggingOptions;

public final class TelemetryClientBuilder extends Api.AbstractClientBuilder<TelemetryServiceClient, TelemetryLoggingOptions> {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Api.ApiOptions apiOptions, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener) {
        TelemetryLoggingOptions options = (TelemetryLoggingOptions) apiOptions;
        return new TelemetryServiceClient(context, looper, clientSettings, options, connectionCallbacks, connectionFailedListener);
    }
}
