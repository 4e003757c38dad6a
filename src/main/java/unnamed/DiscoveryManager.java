/*
 * Holds the device listener the finders report to, the three finder threads and the Wi-Fi
 * multicast lock.
 */
package unnamed;

import android.net.wifi.WifiManager;

public final class DiscoveryManager {
	DeviceListener deviceListener;

	public DiscoveryManager(DeviceListener deviceListener) {
		this.deviceListener = deviceListener;
	}

	public MdnsFinder mdnsFinder;
	public AdbFinder adbFinder;
	public UdpFinder udpFinder;

	/**
	 * release MulticastLock
	 */
	public final void releaseMulticastLock() {
		// Release runs under this object's lock and nulls the field, so a repeated call does
		// nothing; a failed release is only printed.
		synchronized (this) {
			if (multicastLock != null) {
				try {
					multicastLock.release();
				} catch (Exception e) {
					e.printStackTrace();
				}
				multicastLock = null;
			}
		}
	}

	public WifiManager.MulticastLock multicastLock;
}
