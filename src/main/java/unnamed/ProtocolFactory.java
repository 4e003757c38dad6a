/*
 * Builds a Protocol bound to a given Transport, so the wire format can be chosen apart from the
 * byte channel.
 */
package unnamed;

public interface ProtocolFactory {

    Protocol getProtocol(Transport transport);

}
