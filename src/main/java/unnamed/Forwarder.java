package unnamed;

/**
 * The type of UdpSearcher.forwarder: when one is set, listening ends at the first device found.
 */
interface Forwarder {
}
