/*
 * Copies bytes out of a shared array with a movable read position; the owner fills buf and sets
 * pos and endPos, and readAll only advances pos.
 */
package unnamed;

/**
 * Reads buf from pos up to endPos, which its owner sets directly.
 */
public final class ByteArrayTransport extends Transport {

    byte[] buf;
    int pos;
    int endPos;

    @Override
    public void readAll(byte[] dst, int off, int len) throws ProtocolException {
        // Checking the remaining count first means a short read throws without moving pos.
        if (this.endPos - this.pos < len) {
            throw new ProtocolException("unexpected end of data");
        }
        System.arraycopy(this.buf, this.pos, dst, off, len);
        this.pos += len;
    }
}
