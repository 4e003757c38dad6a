package unnamed;

/**
 * Connector, reader and sender results reach these methods on the main thread.
 */
public interface ConnectionManagerListener {
	void onDevice(DeviceInfo device);
	void onConnecting(ConnectType type);
	void onSent(ConnectType type2, ArrowAction msg);
	void onConnect(boolean b, ConnectType type);
	void onClosed(ConnectType type);
	void onConnectChanged(boolean b, ConnectType type);
	void onError(ConnectType type);
}
