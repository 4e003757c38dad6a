/*
 * Reads and writes a Union as a 16-bit field id followed by that field's value, and leaves the
 * value work to the Union's own methods.
 */
package unnamed;

/**
 * The tuple form of a Union: the set field's id, then its value, with no struct or field markers.
 */
public class TupleScheme implements Scheme {

    @Override
    public void read(Protocol protocol, Struct struct) throws ProtocolException {
        Union union = (Union) struct;
        // Both are cleared first, so a read that yields no value leaves the union unset rather
        // than holding the previous one.
        union.setField = null;
        union.value = null;
        short fieldId = protocol.readI16();
        union.value = union.readValueByField(protocol, fieldId);
        if (union.value != null) {
            // setField is set only when a value was read; otherwise it stays null.
            union.setField = union.getFieldDesc(fieldId);
        }
    }

    @Override
    public void write(Protocol protocol, Struct struct) throws ProtocolException {
        Union union = (Union) struct;
        if (union.getSetField() == null || union.getFieldValue() == null) {
            // Refused before anything is written, so an unset union leaves no partial output.
            throw new IllegalUnionStateException("Cannot write a Union with no set value!");
        }
        protocol.writeI16(union.getSetField().getFieldId());
        union.writeStructValue(protocol);
    }
}
