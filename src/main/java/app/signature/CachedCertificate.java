/*
 * Certificate that loads its bytes lazily through the subclass loadBytes and keeps them only
 * weakly, so they are reloaded after garbage collection clears them.
 */
package app.signature;

import java.lang.ref.WeakReference;

public abstract class CachedCertificate extends CertificateBase {

    public static final WeakReference<byte[]> EMPTY_REF = new WeakReference<>(null);
    public WeakReference<byte[]> cachedBytes = EMPTY_REF;

    public CachedCertificate(byte[] hashBytes) {
        super(hashBytes);
    }

    public abstract byte[] loadBytes();

    @Override
    public final byte[] getCertificateBytes() {
        // Locking on this makes check, load and store one step, so concurrent callers share a
        // single load.
        synchronized (this) {
            byte[] bytes = cachedBytes.get();
            if (bytes == null) {
                bytes = loadBytes();
                cachedBytes = new WeakReference<>(bytes);
            }
            return bytes;
        }
    }
}
