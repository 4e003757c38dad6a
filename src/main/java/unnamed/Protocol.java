/*
 * Declares the primitive operations a Scheme uses to move a Struct over a Transport, while
 * subclasses decide the byte layout. A writer calls writeStructBegin, then for each field
 * writeFieldBegin, the value and writeFieldEnd, and finally writeFieldStop and writeStructEnd. A
 * reader mirrors this with readStructBegin, then readFieldBegin and the value until a STOP header,
 * then readStructEnd. Both sides must keep the same order.
 */
package unnamed;

import java.nio.ByteBuffer;

/**
 * Reads and writes a Struct's markers and values over a Transport. Each write call has a read call
 * that takes back what it wrote.
 */
public abstract class Protocol {

    /**
     * Shared with subclasses, which do all their byte reads and writes through it.
     */
    protected final Transport transport;

    protected Protocol(Transport transport) {
        this.transport = transport;
    }

    /**
     * The scheme that Structs use with this protocol.
     */
    public Class<? extends Scheme> getScheme() {
        // Struct serialization uses the standard form unless a subclass returns another scheme
        // class.
        return StandardScheme.class;
    }

    /**
     * Drops what is kept between reads; called after each read.
     */
    public void reset() {
    }

    public abstract void writeStructBegin() throws ProtocolException;

    public abstract void writeFieldBegin(FieldMetadata field) throws ProtocolException;

    public abstract void writeFieldEnd() throws ProtocolException;

    public abstract void writeFieldStop() throws ProtocolException;

    public abstract void writeStructEnd() throws ProtocolException;

    public abstract void writeI16(short value) throws ProtocolException;

    public abstract void writeI32(int value) throws ProtocolException;

    public abstract void writeString(String value) throws ProtocolException;

    public abstract void writeBinary(ByteBuffer value) throws ProtocolException;

    public abstract void readStructBegin() throws ProtocolException;

    /**
     * Returns the next field's header, or one of type FieldMetadata.STOP at the end of the struct.
     */
    public abstract FieldMetadata readFieldBegin() throws ProtocolException;

    /**
     * There is no readFieldEnd, so the end-of-field step exists only on the write side.
     */
    public abstract void readStructEnd() throws ProtocolException;

    public abstract short readI16() throws ProtocolException;

    public abstract int readI32() throws ProtocolException;

    public abstract String readString() throws ProtocolException;

    public abstract ByteBuffer readBinary() throws ProtocolException;
}
