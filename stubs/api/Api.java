// Stand-in for a Play services class (renamed or not served here); only the members kept code calls.
package api;

import android.content.Context;
import android.os.Looper;

import apiinternal.ConnectionCallbacks;
import apiinternal.OnConnectionFailedListener;

import internal.ClientSettings;

public class Api<O> {
    /**
     * Keeps nothing, whereas Play services' Api stores its name, builder and key.
     */
    public Api(String name, AbstractClientBuilder builder, ClientKey key) {}

    public interface Client {}

    public interface ApiOptions {}

    public static final class ClientKey<C> {}

    public abstract static class AbstractClientBuilder<T, O> {
        public abstract Client buildClient(Context context, Looper looper, ClientSettings settings, ApiOptions options, ConnectionCallbacks callbacks, OnConnectionFailedListener listener);
    }
}
