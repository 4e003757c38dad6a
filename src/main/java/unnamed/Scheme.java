/*
 * One serialization form for Structs: read fills the given Struct from the Protocol and write
 * sends it in the same order.
 */
package unnamed;

/**
 * Reads a Struct from, and writes it to, a Protocol in one form (standard or tuple).
 */
public interface Scheme {

    void read(Protocol protocol, Struct struct) throws ProtocolException;

    void write(Protocol protocol, Struct struct) throws ProtocolException;

}
