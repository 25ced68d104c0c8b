// Stand-in for a Play services class (renamed or not served here); only the members kept code calls.
package apiinternal;

import android.os.RemoteException;

import api.Api;

public interface RemoteCall {
    void accept(Api.Client client, Object result) throws RemoteException;
}
