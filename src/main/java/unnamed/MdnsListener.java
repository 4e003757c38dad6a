/*
 * Builds a DeviceInfo from each JmDNS service event and reports it to the finder's manager. For an
 * added event the service info is fetched from the JmDNS instance by type and name; for a resolved
 * event the event already carries it. Events with no info or no address are skipped.
 */
package unnamed;

import java.net.InetAddress;

import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;

final class MdnsListener implements ServiceEventCallback {
	final MdnsFinder finder;

	MdnsListener(MdnsFinder finder) {
		this.finder = finder;
	}

	@Override
	public final void onServiceEvent(ServiceEvent event, boolean requires) {
		ServiceInfo info;
		if (requires) {
			info = event.getDNS().getServiceInfo(event.getType(), event.getName());
		} else {
			info = event.getInfo();
		}
		if (info != null) {
			InetAddress[] addresses = info.getInetAddresses();
			// Only the first address is used as the device ip.
			if (addresses.length > 0) {
				String brand = info.getPropertyString("BRAND");
				String manufacturer = info.getPropertyString("MANUFACTURER");
				String model = info.getPropertyString("MODEL");
				info.getPropertyString("scrnw");
				info.getPropertyString("scrnh");
				String channel = info.getPropertyString("channel");
				String profile = info.getPropertyString("profile");
				String versionString = info.getPropertyString("version");
				String httpPort = info.getPropertyString("http_port");
				String versionCodeString = info.getPropertyString("version_code");

				String name = info.getName();

				// profile 2 or a Xiaomi device gives type 1
				final int type = StringUtils.parseIntOrDefault(profile, 0) == 2 || (manufacturer != null && manufacturer.startsWith("Xiaomi")) ? 1 : 0;

				// The port comes from the service record itself, not from a text property.
				int port = info.getPort();
				String ip = addresses[0].getHostAddress();
				// 0 is passed as the fallback for both version numbers, whereas DeviceInfoParser
				// passes 6 for the protocol version.
				int version = StringUtils.parseIntOrDefault(versionString, 0);
				int verCode = StringUtils.parseIntOrDefault(versionCodeString, 0);

				DeviceInfo device = new DeviceInfo();
				device.manufacturer = manufacturer;
				device.brand = brand;
				device.model = model;
				device.port = port;
				device.httpPort = httpPort;
				device.name = name;
				device.ip = ip;
				device.type = type;
				device.channel = channel;
				// mDNS devices start unreachable, while ADB results are marked reachable.
				device.reachable = false;
				device.discoveryType = DiscoveryType.MDNS;
				device.versionCode = verCode;
				device.protocolVersion = version;
				// Devices are reported only if a device listener is set; logging happens either way.
				if (finder.discoveryManager.deviceListener != null) {
					finder.discoveryManager.deviceListener.onDevice(device);
				}
				Logger.debug("find", "find jmdns:" + device);
			}
		}
	}
}
