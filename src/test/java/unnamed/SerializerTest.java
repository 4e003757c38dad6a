/*
 * Defines a two-field union, a string name or an i32 count, and round-trips it through Serializer
 * and Deserializer. NameOrCount supplies what the base Union needs: field ids from ordinal()+1,
 * per-field metadata carrying the wire type, and reading and writing by field. The checks fix the
 * exact bytes for a count and show that a serializer's output holds only the current struct. They
 * also show that an unset union cannot be written and that truncated or random bytes fail to read
 * without spoiling the deserializer for later calls.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Arrays;

import org.junit.Test;

/** A Union written by Serializer and read back by Deserializer through the binary protocol. */
public class SerializerTest {

	/** A caller's union: a name (string) or a count (i32). */
	static final class NameOrCount extends Union<NameOrCount, NameOrCount.Field> {

		/**
		 * Ids follow declaration order, NAME 1 and COUNT 2. The type byte is what readValue
		 * compares against the wire before reading.
		 */
		enum Field implements HasFieldId {
			NAME(FieldMetadata.STRING), COUNT(FieldMetadata.I32);

			final byte type;

			Field(byte type) {
				this.type = type;
			}

			@Override
			public short getFieldId() {
				return (short) (ordinal() + 1);
			}
		}

		NameOrCount() {
		}

		NameOrCount(Field field, Object value) {
			this.setField = field;
			this.value = value;
		}

		@Override
		protected Object readValueByField(Protocol protocol, short fieldId) throws ProtocolException {
			// Any id other than NAME is read as an i32, so callers must filter unknown ids first,
			// as readValue does.
			return getFieldDesc(fieldId) == Field.NAME ? protocol.readString() : protocol.readI32();
		}

		@Override
		protected Field getFieldDesc(short fieldId) {
			return fieldId == 1 ? Field.NAME : fieldId == 2 ? Field.COUNT : null;
		}

		@Override
		protected StructMetaData getStructDesc() {
			return new StructMetaData("NameOrCount");
		}

		@Override
		protected FieldMetadata getFieldMetadata(Field field) {
			// The lower-case enum name appears in toString, as in "<NameOrCount count:-70000>".
			return new FieldMetadata(field.name().toLowerCase(), field.type, field.getFieldId());
		}

		@Override
		protected void writeFieldValue(Protocol protocol) throws ProtocolException {
			if (this.setField == Field.NAME) {
				protocol.writeString((String) this.value);
			} else {
				protocol.writeI32((Integer) this.value);
			}
		}

		@Override
		protected void writeStructValue(Protocol protocol) throws ProtocolException {
			writeFieldValue(protocol);
		}

		@Override
		protected Object readValue(Protocol protocol, FieldMetadata field) throws ProtocolException {
			Field f = getFieldDesc(field.id);
			// Gives null instead of reading when the id is unknown or the wire type differs from
			// the field's.
			return f == null || f.type != field.type ? null : readValueByField(protocol, field.id);
		}
	}

	/**
	 * Reads into a new empty union; the one Deserializer is reused across calls.
	 */
	private static NameOrCount roundTrip(Deserializer deserializer, byte[] bytes) throws ProtocolException {
		NameOrCount read = new NameOrCount();
		deserializer.read(read, bytes);
		return read;
	}

	@Test
	public void unionRoundTripsThroughTheBinaryProtocol() throws Exception {
		Serializer serializer = new Serializer();
		Deserializer deserializer = new Deserializer();
		NameOrCount name = new NameOrCount(NameOrCount.Field.NAME, "客厅电视");
		byte[] nameBytes = serializer.serialize(name);
		NameOrCount read = roundTrip(deserializer, nameBytes);
		assertEquals(NameOrCount.Field.NAME, read.getSetField());
		assertEquals("客厅电视", read.getFieldValue());

		// each call's bytes hold only its own struct
		byte[] countBytes = serializer.serialize(new NameOrCount(NameOrCount.Field.COUNT, -70000));
		// After a leading byte, the bytes are the I32 type, the id 2 as a big-endian short, -70000
		// in big-endian two's complement (0xFFFEEE90) and STOP.
		assertArrayEquals(new byte[] {0x7f, FieldMetadata.I32, 0, 2, (byte) 0xff, (byte) 0xfe, (byte) 0xee,
				(byte) 0x90, FieldMetadata.STOP}, countBytes);
		read = roundTrip(deserializer, countBytes);
		assertEquals(-70000, read.getFieldValue());
		assertEquals("<NameOrCount count:-70000>", read.toString());
		// Serializing name again gives the same bytes as before, so no output from the count call
		// leaks into it.
		assertArrayEquals(nameBytes, serializer.serialize(name));
	}

	@Test
	public void unsetUnionsAndBadBytesFail() throws Exception {
		try {
			new Serializer().serialize(new NameOrCount());
			fail();
		} catch (IllegalUnionStateException expected) {
		}
		Deserializer deserializer = new Deserializer();
		byte[] bytes = new Serializer().serialize(new NameOrCount(NameOrCount.Field.NAME, "tv"));
		// Dropping the last two bytes and three arbitrary bytes each fail with a
		// ProtocolException. The same deserializer must still read the intact bytes afterwards.
		for (byte[] bad : new byte[][] {Arrays.copyOf(bytes, bytes.length - 2), {1, 2, 3}}) {
			try {
				roundTrip(deserializer, bad);
				fail();
			} catch (ProtocolException expected) {
			}
		}
		assertEquals("tv", roundTrip(deserializer, bytes).getFieldValue());
	}
}
