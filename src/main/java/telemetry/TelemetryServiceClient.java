/*
 * Connects to the client telemetry service. It names the service descriptor and the start action
 * used to bind, turns the returned binder into a TelemetryServiceProxy, and adds the options'
 * optional API name to the service request bundle. TelemetryRemoteCall reaches the remote side
 * through the proxy this class creates.
 */
package telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.Feature;

import apiinternal.ConnectionCallbacks;
import apiinternal.OnConnectionFailedListener;
import internal.ClientSettings;
import internal.GmsClient;
import internal.TelemetryLoggingOptions;

public final class TelemetryServiceClient extends GmsClient {

    public final TelemetryLoggingOptions options;

    public TelemetryServiceClient(Context context, Looper looper, ClientSettings clientSettings, TelemetryLoggingOptions telemetryLoggingOptions, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener) {
        super(context, looper, 270, clientSettings, connectionCallbacks, connectionFailedListener);
        this.options = telemetryLoggingOptions;
    }

    @Override
    public final int getMinApkVersion() {
        return 203390000;
    }

    @Override
    @Nullable
    public final IInterface createServiceInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        // queryLocalInterface returns a local object only when the binder lives in this process; a
        // TelemetryServiceProxy found that way is reused, and otherwise the binder is wrapped in a
        // new proxy.
        return localInterface instanceof TelemetryServiceProxy ? (TelemetryServiceProxy) localInterface : new TelemetryServiceProxy(iBinder);
    }

    @Override
    public final Feature[] getApiFeatures() {
        return x2.d_2.b;
    }

    @Override
    public final Bundle getGetServiceRequestExtraArgs() {
        TelemetryLoggingOptions telemetryLoggingOptions = this.options;
        // getClass() is called only for its null check: a null options object throws
        // NullPointerException here rather than at the field read below.
        telemetryLoggingOptions.getClass();
        Bundle bundle = new Bundle();
        String str = telemetryLoggingOptions.b;
        // Without an API name the bundle goes out empty rather than holding a null "api" entry.
        if (str != null) {
            bundle.putString("api", str);
        }
        return bundle;
    }

    @Override
    @NonNull
    public final String getServiceDescriptor() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    @NonNull
    public final String getStartServiceAction() {
        return "com.google.android.gms.common.telemetry.service.START";
    }
}
