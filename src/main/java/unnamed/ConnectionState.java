/*
 * States of a connection attempt and of starting a device over ADB.
 */
package unnamed;

public enum ConnectionState {
	Unconnect, Connecting, Connected, ConnectFailed, Disconnected, ADBStarting, ADBStartFailed, ADBStartSuccess;
}
