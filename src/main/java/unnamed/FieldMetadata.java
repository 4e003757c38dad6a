/*
 * Holds an immutable name, type and id triple, plus three type-marker constants that type can be
 * compared with.
 */
package unnamed;

/**
 * One field's header: its name, the type marker of its value and its id. The binary encoding
 * carries only type and id, so a field read back has an empty name.
 */
public class FieldMetadata {

    public static final byte STOP = 0;
    public static final byte I32 = 2;
    public static final byte STRING = 3;

    public final String name;
    public final byte type;
    /**
     * Because id is a short, ids range from -32768 to 32767.
     */
    public final short id;

    public FieldMetadata(String name, byte type, short id) {
        this.name = name;
        this.type = type;
        this.id = id;
    }
}
