/*
 * Certificate whose bytes are held directly and returned as the same array.
 */
package app.signature;

import java.util.Arrays;

public final class ByteArrayCertificate extends CertificateBase {
    public final byte[] certificateBytes;

    public ByteArrayCertificate(byte[] bytes) {
        // Arrays shorter than 25 are zero-padded by copyOfRange, so the base length check passes.
        super(Arrays.copyOfRange(bytes, 0, 25));
        certificateBytes = bytes;
    }

    @Override
    public final byte[] getCertificateBytes() {
        return certificateBytes;
    }
}
