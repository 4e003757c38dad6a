/*
 * Turns a Struct into bytes by letting it write itself through a protocol bound to an in-memory
 * output buffer. The protocol is made once in the private constructor, binary by default, and the
 * buffer is reused across calls.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

public final class Serializer {

    private final ByteArrayOutputStream buffer;
    private final OutputStreamTransport transport;
    private Protocol protocol;

    private Serializer(ProtocolFactory protocolFactory) {
        this.buffer = new ByteArrayOutputStream();
        this.transport = new OutputStreamTransport(buffer);
        this.protocol = protocolFactory.getProtocol(this.transport);
    }

    public Serializer() {
        this(new BinaryProtocolFactory());
    }

    public final byte[] serialize(Struct struct) throws ProtocolException {
        // Clearing the buffer first keeps bytes from an earlier call out of this result.
        this.buffer.reset();
        struct.write(this.protocol);
        // toByteArray returns a fresh copy, so later calls do not change arrays already returned.
        return this.buffer.toByteArray();
    }
}
