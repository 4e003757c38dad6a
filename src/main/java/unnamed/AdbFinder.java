package unnamed;

import com.fenvolin.rc.BaseApplication;

public final class AdbFinder extends FinderThread {

	IpScanner adbConnector;
	DiscoveryManager manager2;

	@Override
	final void stopWork() {
		if (adbConnector != null) {
			adbConnector.stop();
			adbConnector = null;
		}
	}

	@Override
	final void startWork() {
		AdbFinderListener listener = new AdbFinderListener(this);
		adbConnector = new IpScanner();
		// Runs when the looper starts; the listener quits this thread once the scan ends.
		adbConnector.scan(BaseApplication.getInstance(), listener);
	}

	protected AdbFinder() {
		// Passes a null manager and latch, so run() counts nothing down.
		super(null, "thread adb", null);
	}
}
