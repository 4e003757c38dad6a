/*
 * Callbacks for a change of current device and for connection state transitions.
 */
package unnamed;

public interface ConnectionListener {
	public abstract void onDeviceChanged(DeviceInfo info);

	public abstract void onConnectionStateChanged(ConnectType connectType, DeviceInfo info, ConnectionState state);
}
