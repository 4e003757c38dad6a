/*
 * Forwards JmDNS events to the helper's callback, added services with true and resolved ones with
 * false; removals are dropped, and nothing is forwarded while the callback is null.
 */
package unnamed;

import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceListener;

final class JmDnsServiceListener implements ServiceListener {
	final JmDnsHelper helper;

	JmDnsServiceListener(JmDnsHelper helper) {
		this.helper = helper;
	}

	@Override
	public final void serviceResolved(ServiceEvent event) {
		if (helper.callback != null) {
			helper.callback.onServiceEvent(event, false);
		}
	}

	@Override
	public final void serviceRemoved(ServiceEvent event) {
	}

	@Override
	public final void serviceAdded(ServiceEvent event) {
		if (helper.callback != null) {
			helper.callback.onServiceEvent(event, true);
		}
	}
}
