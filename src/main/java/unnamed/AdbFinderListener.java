/*
 * Turns each non-null ConnectionInfo from the IP scan into a reachable ADB DeviceInfo named by the
 * default device string, hands it to the manager's device listener when one is set, and quits the
 * finder when the scan finishes.
 */
package unnamed;

import com.fenvolin.rc.BaseApplication;
import com.fenvolin.rc.R;
import com.koudaiyaokong.android.ConnectionInfo;

final class AdbFinderListener implements ScanCallback {
	final AdbFinder adbFinder;

	AdbFinderListener(AdbFinder adbFinder) {
		this.adbFinder = adbFinder;
	}

	@Override
	public final void onConnectionFound(ConnectionInfo connection) {
		if (connection != null) {
			DeviceInfo device = new DeviceInfo();
			device.ip = connection.a;
			device.port = connection.b;
			device.name = BaseApplication.getInstance().getString(R.string.rc_default_device_name);
			device.reachable = true;
			device.discoveryType = DiscoveryType.ADB;
			device.connectionInfo = connection;
			if (adbFinder.discoveryManager.deviceListener != null) {
				adbFinder.discoveryManager.deviceListener.onDevice(device);
			}
			Logger.debug("find", "find adb:" + device);
		}
	}

	@Override
	public final void onScanFinished() {
		// quit first runs stopWork, which stops and drops the scanner, then ends the looper.
		adbFinder.quit();
	}
}
