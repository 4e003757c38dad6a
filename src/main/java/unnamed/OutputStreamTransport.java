/*
 * A Transport that only writes, passing each byte range straight to a wrapped stream. Reading
 * still fails through the base class.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes into an OutputStream.
 */
public final class OutputStreamTransport extends Transport {

    private final OutputStream out;

    public OutputStreamTransport(OutputStream out) {
        this.out = out;
    }

    @Override
    public void write(byte[] src, int off, int len) throws ProtocolException {
        try {
            this.out.write(src, off, len);
        } catch (IOException e) {
            // I/O failures surface as ProtocolException, so Protocol callers handle one exception
            // type; the original stays as the cause.
            throw new ProtocolException(e);
        }
    }
}
