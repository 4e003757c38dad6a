/*
 * Callbacks keyed by ConnectType: the main and minor links each report connecting and closing
 * separately, alongside sent commands, found devices and errors.
 */
package unnamed;

/**
 * Connector, reader and sender results reach these methods on the main thread.
 */
public interface ConnectionManagerListener {
	void onDevice(DeviceInfo device);
	void onMainClosed(ConnectType type);
	void onSent(ConnectType type, Command command);
	void onConnect(boolean success, ConnectType type);
	void onMinorClosed(ConnectType type);
	void onMinorConnect(boolean success, ConnectType type);
	void onError(ConnectType type);
}
