/*
 * Makes one BinaryProtocol per transport; the protocol writes and reads structs field by field,
 * straight to and from the transport, with no buffering of its own. readStructBegin checks the
 * leading marker, and readFieldBegin returns a STOP field with id 0 when the struct ends.
 * Length-prefixed values are read at their exact size. The scratch array is reused by every small
 * read and write, so a protocol must be used by one thread at a time.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * The binary encoding: a struct begins with the byte STRUCT_BEGIN; a field is its type byte and
 * its id (2 bytes), then its value; the byte FieldMetadata.STOP ends the struct. Numbers are
 * big-endian; a string (UTF-8) or binary value is its length (4 bytes) and then its bytes.
 */
public final class BinaryProtocolFactory implements ProtocolFactory {

    @Override
    public Protocol getProtocol(Transport transport) {
        return new BinaryProtocol(transport);
    }

    private static final class BinaryProtocol extends Protocol {

        private static final byte STRUCT_BEGIN = 0x7f;

        /**
         * Four bytes, enough for the widest value that passes through it (an I32).
         */
        private final byte[] scratch = new byte[4];

        BinaryProtocol(Transport transport) {
            super(transport);
        }

        private void writeByte(byte b) throws ProtocolException {
            this.scratch[0] = b;
            this.transport.write(this.scratch, 0, 1);
        }

        private byte readByte() throws ProtocolException {
            this.transport.readAll(this.scratch, 0, 1);
            return this.scratch[0];
        }

        @Override
        public void writeStructBegin() throws ProtocolException {
            writeByte(STRUCT_BEGIN);
        }

        @Override
        public void writeFieldBegin(FieldMetadata field) throws ProtocolException {
            writeByte(field.type);
            writeI16(field.id);
        }

        @Override
        public void writeFieldEnd() {
        }

        @Override
        public void writeFieldStop() throws ProtocolException {
            writeByte(FieldMetadata.STOP);
        }

        @Override
        public void writeStructEnd() {
        }

        @Override
        public void writeI16(short value) throws ProtocolException {
            // High byte first: 258 is written as 0x01 then 0x02.
            this.scratch[0] = (byte) (value >> 8);
            this.scratch[1] = (byte) value;
            this.transport.write(this.scratch, 0, 2);
        }

        @Override
        public void writeI32(int value) throws ProtocolException {
            // A new ByteBuffer is big-endian, which matches writeI16's byte order.
            this.transport.write(ByteBuffer.allocate(4).putInt(value).array(), 0, 4);
        }

        @Override
        public void writeString(String value) throws ProtocolException {
            // The prefix counts UTF-8 bytes, not chars: "é" is one char but two bytes.
            writeBinary(ByteBuffer.wrap(value.getBytes(StandardCharsets.UTF_8)));
        }

        @Override
        public void writeBinary(ByteBuffer value) throws ProtocolException {
            byte[] bytes = new byte[value.remaining()];
            // duplicate leaves the caller's buffer position untouched, so the same buffer can be
            // written again.
            value.duplicate().get(bytes);
            writeI32(bytes.length);
            this.transport.write(bytes, 0, bytes.length);
        }

        @Override
        public void readStructBegin() throws ProtocolException {
            if (readByte() != STRUCT_BEGIN) {
                throw new ProtocolException("not a struct");
            }
        }

        @Override
        public FieldMetadata readFieldBegin() throws ProtocolException {
            byte type = readByte();
            // A STOP byte carries no id, so none is read after it; field names are never on the
            // wire and come back empty.
            return new FieldMetadata("", type, type == FieldMetadata.STOP ? 0 : readI16());
        }

        @Override
        public void readStructEnd() {
        }

        @Override
        public short readI16() throws ProtocolException {
            this.transport.readAll(this.scratch, 0, 2);
            // The high byte keeps its sign and the low byte is masked: 0x01 0x02 reads as 258, and
            // 0xFF 0xFE reads as -2.
            return (short) ((this.scratch[0] << 8) | (this.scratch[1] & 0xff));
        }

        @Override
        public int readI32() throws ProtocolException {
            this.transport.readAll(this.scratch, 0, 4);
            // Only the first four scratch bytes are filled, and they are read big-endian.
            return ByteBuffer.wrap(this.scratch).getInt();
        }

        @Override
        public String readString() throws ProtocolException {
            // array() is exactly the wrapped array of the length just read, so the whole array is
            // the string.
            return new String(readBinary().array(), StandardCharsets.UTF_8);
        }

        @Override
        public ByteBuffer readBinary() throws ProtocolException {
            int length = readI32();
            // A negative length is refused before anything is allocated.
            if (length < 0) {
                throw new ProtocolException("negative length");
            }
            byte[] bytes = new byte[length];
            this.transport.readAll(bytes, 0, length);
            return ByteBuffer.wrap(bytes);
        }
    }
}
