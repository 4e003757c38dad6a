/*
 * Runs one timed mDNS search on its own thread: on looper start it registers a listener for the
 * _kdrc._tcp service type on the shared JmDNS instance, and 5000 ms later it quits, which removes
 * that listener. Its discoveryManager field must be set before services are reported.
 */
package unnamed;

import android.os.Handler;

public final class MdnsFinder extends FinderThread {

	DiscoveryManager discoveryManager;
	JmDnsHelper jmDns;

	@Override
	final void stopWork() {
		if (jmDns != null) {
			jmDns.cancelFind();
		}
	}

	@Override
	final void startWork() {
		MdnsListener listener = new MdnsListener(this);
		jmDns = new JmDnsHelper(listener);
		try {
			Logger.debug("MDNSFinder", "JmDNS.create()");
			// If createJmDNS returns null, no listener is registered, yet the timed quit below is
			// still posted.
			if ((JmDnsHelper.jmDNS = JmDnsHelper.createJmDNS()) != null) {
				jmDns.serviceListener = new JmDnsServiceListener(jmDns);
				JmDnsHelper.jmDNS.addServiceListener("_kdrc._tcp.local.", jmDns.serviceListener);
			}
		} catch (Exception e) {
			e.printStackTrace();
			jmDns.cancelFind();
		}
		new Handler(getLooper()).postDelayed(new StopFinderTask(this), 5000);
	}

	protected MdnsFinder() {
		super(null, "thread mdns", null);
	}
}
