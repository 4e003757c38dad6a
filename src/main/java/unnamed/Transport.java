/*
 * Base byte channel for a Protocol whose two operations fail by default, so a subclass overrides
 * only the direction it supports.
 */
package unnamed;

/**
 * Where a Protocol reads and writes its bytes. A transport that only writes, or only reads,
 * refuses the other direction.
 */
public abstract class Transport {

    public void readAll(byte[] dst, int off, int len) throws ProtocolException {
        throw new ProtocolException("transport can't read");
    }

    public void write(byte[] src, int off, int len) throws ProtocolException {
        throw new ProtocolException("transport can't write");
    }
}
