/*
 * A ProtocolException subtype carrying only a message, so handlers of ProtocolException catch it
 * too.
 */
package unnamed;

/**
 * Thrown when a Union with no set field or no value is written.
 */
public class IllegalUnionStateException extends ProtocolException {

    public IllegalUnionStateException(String message) {
        super(message);
    }
}
