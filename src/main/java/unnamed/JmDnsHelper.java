package unnamed;

import java.io.IOException;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceListener;

public final class JmDnsHelper {
	private final String serviceType = "_kdrc._tcp.local.";
	ServiceListener serviceListener;
	static JmDNS jmDNS;
	ServiceEventCallback callback;

	public JmDnsHelper(ServiceEventCallback callback) {
		this.callback = callback;
	}

	/**
	 * Creates the shared JmDNS instance on first use. mDNS multicasts, so it runs only where the
	 * run sets the system property mdns.enabled (inside a network namespace of its own).
	 */
	static JmDNS createJmDNS() {
		if (jmDNS == null && Boolean.getBoolean("mdns.enabled")) {
			try {
				jmDNS = JmDNS.create();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return jmDNS;
	}

	/**
	 * Removes only this helper's listener; the shared JmDNS instance stays open.
	 */
	public final synchronized void cancelFind() {
		if (jmDNS != null) {
			if (serviceListener != null) {
				jmDNS.removeServiceListener(serviceType, serviceListener);
				serviceListener = null;
			}
			Logger.debug("MDNSFinder", "JmDNS.cancelFind()");
		}
	}

}
