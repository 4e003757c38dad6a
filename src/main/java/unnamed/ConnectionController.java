/*
 * Declares what a connection back end offers: starting and stopping discovery, connecting to a
 * DeviceInfo normally or over ADB, sending Command objects, registering listeners and querying
 * connection state, the current device, apps and videos.
 */
package unnamed;

import com.fenvolin.rc.web.bean.VideoBeanArray;

public interface ConnectionController {

	public abstract void startDiscovery();

	/**
	 * A Command supplies its wire text through toProtocolLine, as the enums in this package do.
	 */
	public abstract void sendCommand(Command command);

	public abstract void addConnectionListener(ConnectionListener listener);

	public abstract void addAppListListener(AppListListener listener);

	public abstract void addResultListener(ResultCallback cb);

	/**
	 * connectDevice and connectAdb both take a DeviceInfo; DeviceInfo.isAdbDevice tells whether
	 * that device came from the ADB scan.
	 */
	public abstract void connectDevice(DeviceInfo info);

	public abstract void setAutoReconnect(boolean auto);

	public abstract boolean hasFeature(int feature);

	public abstract void stopDiscovery();

	public abstract void removeConnectionListener(ConnectionListener listener);

	public abstract void removeAppListListener(AppListListener listener);

	public abstract void removeResultListener(ResultCallback cb);

	public abstract void disconnectDevice(DeviceInfo device);

	public abstract void setKeepAlive(boolean keepAlive);

	public abstract void disconnect();

	public abstract DeviceInfo getCurrentDevice();

	public abstract ConnectionState getConnectionState();

	public abstract void heartbeat();

	public abstract boolean isConnected();

	public abstract MarketAppResult getMarketAppResult();

	public abstract VideoBeanArray getVideoList();

	public abstract void activate();

	public abstract void release();

	public abstract void cancel();

	public abstract boolean isPlayerInstalled();

	public abstract void loadAppList();

	public abstract void connectAdb(DeviceInfo device);

	public abstract void setVibrateEnabled(boolean enabled);

	public abstract void setSoundEnabled(boolean enabled);
}
