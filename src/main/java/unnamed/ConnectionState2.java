package unnamed;

/**
 * Plain constants; the enum itself carries no data or transition rules.
 */
public enum ConnectionState2 {
    Enable,
    Connected,
    Disconnected,
    Clicked
}
