/*
 * Fills a Struct from a byte array by pointing a reusable in-memory transport at the array and
 * letting the struct read itself through a protocol bound to that transport. The protocol is made
 * once in the constructor, from the binary factory by default, so it belongs to this instance, and
 * overlapping read calls would share one transport.
 */
package unnamed;

public final class Deserializer {
    private final ByteArrayTransport buffer;
    private final Protocol protocol;

    public Deserializer() {
        this(new BinaryProtocolFactory());
    }

    public Deserializer(ProtocolFactory protocolFactory) {
        this.buffer = new ByteArrayTransport();
        this.protocol = protocolFactory.getProtocol(this.buffer);
    }

    public final void read(Struct struct, byte[] bytes) throws ProtocolException {
        try {
            // The caller's array is read in place, from position 0 up to its full length.
            this.buffer.buf = bytes;
            this.buffer.pos = 0;
            this.buffer.endPos = bytes.length;
            struct.read(this.protocol);
        } finally {
            // Dropping the array and resetting the protocol in finally leaves the instance ready
            // for the next call even after a ProtocolException.
            this.buffer.buf = null;
            this.protocol.reset();
        }
    }
}
