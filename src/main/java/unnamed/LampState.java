/*
 * Four constants in declared order, so ordinal runs from Enable at 0 to Clicked at 3.
 */
package unnamed;

/**
 * Plain constants; the enum itself carries no data or transition rules.
 */
public enum LampState {
    Enable,
    Connected,
    Disconnected,
    Clicked
}
