package unnamed;

/**
 * UdpSearcher's fallback listener type: when one is set, listening ends at the first device found.
 */
interface Forwarder {
}
