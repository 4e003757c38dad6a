/*
 * Immutable description of a struct type that holds only its name.
 */
package unnamed;

/**
 * A struct's description: its name.
 */
public class StructMetaData {

    public final String name;

    public StructMetaData(String name) {
        this.name = name;
    }
}
