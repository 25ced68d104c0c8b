// Stand-in for a Play services class (renamed or not served here); only the members kept code calls.
package internal;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import api.Api;

import apiinternal.ConnectionCallbacks;
import apiinternal.OnConnectionFailedListener;

import com.google.android.gms.common.Feature;

public abstract class GmsClient extends BaseGmsClient implements Api.Client {
    /**
     * Every argument is ignored here, whereas Play services keeps them to bind the service and to
     * report connection events.
     */
    public GmsClient(Context context, Looper looper, int serviceId, ClientSettings settings, ConnectionCallbacks callbacks, OnConnectionFailedListener listener) {}

    public abstract int getMinApkVersion();

    public abstract IInterface createServiceInterface(IBinder binder);

    public abstract Feature[] getApiFeatures();

    public abstract Bundle getGetServiceRequestExtraArgs();

    public abstract String getServiceDescriptor();

    public abstract String getStartServiceAction();
}
