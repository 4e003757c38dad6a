/*
 * Discovery thread that starts an IpScanner once its looper runs and stops it on quit; its
 * discoveryManager field must be set before any result arrives, since the listener reads it.
 */
package unnamed;

import com.fenvolin.rc.BaseApplication;

public final class AdbFinder extends FinderThread {

	IpScanner scanner;
	DiscoveryManager discoveryManager;

	@Override
	final void stopWork() {
		if (scanner != null) {
			scanner.stop();
			scanner = null;
		}
	}

	@Override
	final void startWork() {
		AdbFinderListener listener = new AdbFinderListener(this);
		scanner = new IpScanner();
		scanner.scan(BaseApplication.getInstance(), listener);
	}

	protected AdbFinder() {
		super(null, "thread adb", null);
	}
}
