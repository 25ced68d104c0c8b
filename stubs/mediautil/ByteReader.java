// Stand-in for ExoPlayer's ParsableByteArray (renamed mediautil.ByteReader).
package mediautil;

public class ByteReader {
    public int position;
    public int limit;

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Reads here return 0 or copy nothing and never move position, whereas ParsableByteArray reads
     * the bytes and advances position.
     */
    public int readInt() {
        return 0;
    }

    public int readUnsignedByte() {
        return 0;
    }

    public void readBytes(byte[] buffer, int offset, int length) {
    }
}
