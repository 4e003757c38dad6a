/*
 * Type that reads itself from and writes itself to a Protocol; T is the concrete struct type and F
 * its field descriptor type.
 */
package unnamed;

import java.io.Serializable;

public interface Struct<T extends Struct<?, ?>, F extends HasFieldId> extends Serializable {

    void read(Protocol protocol) throws ProtocolException;

    void write(Protocol protocol) throws ProtocolException;

}
