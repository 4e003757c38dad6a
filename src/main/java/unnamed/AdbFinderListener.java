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
	public final void onConnectionFound(ConnectionInfo e) {
		// A null result is ignored. Each found connection becomes a reachable ADB DeviceInfo with
		// the default device name.
		if (e != null) {
			DeviceInfo temp = new DeviceInfo();
			temp.ip = e.a;
			temp.port = e.b;
			temp.name = BaseApplication.getInstance().getString(R.string.rc_default_device_name);
			temp.reachable = true;
			temp.discoveryType = DiscoveryType.ADB;
			temp.connectionInfo = e;
			if (adbFinder.manager2.controller != null) {
				adbFinder.manager2.controller.onDevice(temp);
			}
			Logger.debug("find", "find adb:" + temp);
		}
	}

	@Override
	public final void onScanFinished() {
		// quit() also stops and clears the IpScanner through stopWork.
		adbFinder.quit();
	}
}
