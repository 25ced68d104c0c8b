// Stand-in for a Play services class (renamed or not served here); only the members kept code calls.
package internal;

import android.os.IInterface;

public abstract class BaseGmsClient {
    public IInterface getService() {
        // Always null here, whereas Play services returns the connected service interface and
        // fails when the client is not connected.
        return null;
    }
}
