/*
 * Receives one JmDNS service event; the flag is true for additions and false for resolutions.
 */
package unnamed;

import javax.jmdns.ServiceEvent;

public interface ServiceEventCallback {
	public void onServiceEvent(ServiceEvent e, boolean added);
}
