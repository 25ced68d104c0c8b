// Stand-in for Play services' ICertData (renamed remote.CertificateData).
package remote;

import android.os.RemoteException;

import wrapper.ObjectHolder;

public interface CertificateData {
    int getHash() throws RemoteException;

    ObjectHolder getWrappedBytes() throws RemoteException;
}
