/*
 * Base for a struct that holds one value in one field at a time. read and write choose a scheme
 * factory by the protocol's scheme class and hand the work to the scheme it returns; the union
 * scheme drives the abstract hooks that concrete subclasses supply to read, map and write their
 * fields. setField and value are meant to change together, and isSet reports whether a field is
 * chosen.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public abstract class Union<T extends Union<?, ?>, F extends HasFieldId> implements Struct<T, F> {

    /**
     * Keyed by scheme class; a protocol whose scheme class is not registered here makes read and
     * write throw NullPointerException.
     */
    private static final Map<Class<? extends Scheme>, SchemeFactory> SCHEME_FACTORIES;
    protected F setField;
    /**
     * Holds the single field's value; null when no field is set.
     */
    protected Object value;

    protected Union() {
        this.setField = null;
        this.value = null;
    }

    public final F getSetField() {
        return this.setField;
    }

    public final Object getFieldValue() {
        return this.value;
    }

    public final boolean isSet() {
        return this.setField != null;
    }

    protected abstract Object readValueByField(Protocol protocol, short fieldId) throws ProtocolException;

    protected abstract F getFieldDesc(short fieldId);

    protected abstract StructMetaData getStructDesc();

    protected abstract FieldMetadata getFieldMetadata(F field);

    protected abstract void writeFieldValue(Protocol protocol) throws ProtocolException;

    protected abstract void writeStructValue(Protocol protocol) throws ProtocolException;

    /**
     * Called by the standard scheme with the field header just read; returning null leaves the
     * union unset.
     */
    protected abstract Object readValue(Protocol protocol, FieldMetadata field) throws ProtocolException;

    @Override
    public final void read(Protocol protocol) throws ProtocolException {
        // A new scheme is fetched for every call, so read and write keep no scheme state between
        // calls.
        SCHEME_FACTORIES.get(protocol.getScheme()).getScheme().read(protocol, this);
    }

    @Override
    public final void write(Protocol protocol) throws ProtocolException {
        SCHEME_FACTORIES.get(protocol.getScheme()).getScheme().write(protocol, this);
    }

    /**
     * Produces "<ClassName name:value>", with ByteBuffer values shown as hex capped at 128 bytes,
     * and just "<ClassName >" when unset.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("<");
        sb.append(this.getClass().getSimpleName());
        sb.append(" ");
        if (this.setField != null) {
            Object v = this.getFieldValue();
            sb.append(this.getFieldMetadata(this.setField).name);
            sb.append(":");
            if (v instanceof ByteBuffer) {
                CompareUtils.appendHex((ByteBuffer) v, sb);
            } else {
                sb.append(v.toString());
            }
        }

        sb.append(">");
        return sb.toString();
    }

    static {
        // The map is filled in the static block, so it is ready before any read or write.
        SCHEME_FACTORIES = new HashMap<>();
        SCHEME_FACTORIES.put(StandardScheme.class, new UnionStandardSchemeFactory());
        SCHEME_FACTORIES.put(TupleScheme.class, new TupleSchemeFactory());
    }
}
