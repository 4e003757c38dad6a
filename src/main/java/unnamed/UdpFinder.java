/*
 * Discovery thread that hands the manager's device listener to a UdpSearcher and starts listening
 * once its looper is ready.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

public final class UdpFinder extends FinderThread {
	UdpSearcher udpSearcher;

	public UdpFinder(DiscoveryManager manager, String name, CountDownLatch latch) {
		super(manager, name, latch);
	}

	@Override
	final void stopWork() {
		if (udpSearcher != null) udpSearcher.stop();
	}

	@Override
	final void startWork() {
		udpSearcher = new UdpSearcher(manager.deviceListener);
		udpSearcher.listenForDevices();
		// Quitting as soon as listenForDevices returns stops the searcher and ends this thread's
		// looper.
		quit();
	}
}
