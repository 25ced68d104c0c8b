/*
 * Identifies certificates by their bytes: the constructor hashes a required 25-byte prefix once,
 * subclasses supply the full bytes through getCertificateBytes, and getHash and hashCode return
 * the stored hash. equals checks hashes first, then unwraps the other CertificateData's bytes from
 * its ObjectHolder and compares them in full.
 */
package app.signature;

import android.os.RemoteException;
import android.util.Log;

import androidx.annotation.Nullable;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import remote.CertificateData;
import remote.CertificateDataStub;
import wrapper.ObjectHolder;

public abstract class CertificateBase extends CertificateDataStub {

    public final int hash;

    public abstract byte[] getCertificateBytes();

    public CertificateBase(byte[] hashBytes) {
        // only a 25-byte prefix of the certificate is hashed
        if (hashBytes.length != 25) {
            throw new IllegalArgumentException();
        }
        // Equal prefixes give equal hashes even when later bytes differ, which equals settles by
        // comparing the full bytes.
        hash = Arrays.hashCode(hashBytes);
    }

    public static byte[] encodeLatin1(String str) {
        try {
            byte[] encoded = str.getBytes("ISO-8859-1");
            return encoded;
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support ISO-8859-1, so this branch is not expected to run.
            throw new AssertionError(e);
        }
    }


    @Override
    public final ObjectHolder getWrappedBytes() {
        byte[] bytes = getCertificateBytes();
        return new ObjectHolder<>(bytes);
    }


    @Override
    public final int getHash() {
        return hash;
    }


    @Override
    public final boolean equals(@Nullable Object value) {
        if ((value == null) || !(value instanceof CertificateData))
            return false;

        CertificateData variant = (CertificateData) value;
        try {
            if (variant.getHash() != this.hash)
                return false;
            ObjectHolder obj = variant.getWrappedBytes();
            if (obj == null)
                return false;

            byte[] byteArray = (byte[]) ObjectHolder.unwrap(obj);

            return Arrays.equals(getCertificateBytes(), byteArray);
        } catch (RemoteException e) {
            // A RemoteException from the other side is logged and counts as not equal.
            Log.e("GoogleCertificates", "Failed to get Google certificates from remote", e);
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return hash;
    }
}
