/*
 * Reads and writes a Union as a struct holding one field followed by a stop marker. Reading clears
 * the union first, asks it to read the value for the field header it finds, and sets the field
 * descriptor only when a value comes back. Writing refuses a union with no field or value, and
 * otherwise lets the union emit its field between the protocol's struct and field markers.
 */
package unnamed;

final class UnionStandardScheme extends StandardScheme {

    @Override
    public final void read(Protocol protocol, Struct struct) throws ProtocolException {
        Union union = (Union) struct;
        // Clearing both first means a read that finds no value leaves the union unset instead of
        // holding stale data.
        union.setField = null;
        union.value = null;
        FieldMetadata field;
        protocol.readStructBegin();
        field = protocol.readFieldBegin();
        union.value = union.readValue(protocol, field);
        if (union.value != null) {
            // The descriptor is looked up from the header's numeric id.
            union.setField = union.getFieldDesc(field.id);
        }

        // Consumes the header after the single field, expected to be the stop marker; its contents
        // are not checked.
        protocol.readFieldBegin();
        protocol.readStructEnd();
    }

    @Override
    public final void write(Protocol protocol, Struct struct) throws ProtocolException {
        Union union = (Union) struct;
        // Both a chosen field and a non-null value are required, otherwise
        // IllegalUnionStateException is thrown and nothing is written.
        if (union.getSetField() != null && union.getFieldValue() != null) {
            // The struct description is fetched, but its result is not used.
            union.getStructDesc();
            protocol.writeStructBegin();
            protocol.writeFieldBegin(union.getFieldMetadata(union.setField));
            union.writeFieldValue(protocol);
            protocol.writeFieldEnd();
            // The stop marker follows the single field so a reader knows the struct has ended.
            protocol.writeFieldStop();
            protocol.writeStructEnd();
        } else {
            throw new IllegalUnionStateException("Cannot write a TUnion with no set value!");
        }
    }
}
