/*
 * Checked exception for protocol reads and writes, with an optional message or cause.
 */
package unnamed;

public class ProtocolException extends Exception {

    public ProtocolException() {
    }

    public ProtocolException(String message) {
        super(message);
    }

    public ProtocolException(Throwable cause) {
        super(cause);
    }
}
