/*
 * Mutable record of one discovered or remembered device, filled by the parsers, the discovery
 * listeners and the last-device store; its identity rests on the ip alone.
 */
package unnamed;

import android.text.TextUtils;

import com.koudaiyaokong.android.ConnectionInfo;

public final class DeviceInfo {
	public String name;
	public String ip;
	public int port;
	/**
	 * 1 means direct connect; the parsers set it from profile 2 or from the manufacturer prefix
	 * they check.
	 */
	public int type;
	public boolean selected = false;
	public ConnectionState state;
	public DiscoveryType discoveryType;
	public String channel;// 渠道
	public boolean reachable;
	public int protocolVersion; // control protocol version
	public String manufacturer;
	public String model;
	public String brand; // google, samsung, asus etc.
	/**
	 * transient keeps the live connection handle out of Java serialization.
	 */
	public transient ConnectionInfo connectionInfo;
	public String httpPort;
	public int versionCode;
	public String mac;
	public String deviceId;
	public boolean secure;
	public String version;

	public final boolean isDirectConnect() {
		return type == 1;
	}

	public final boolean isAdbDevice() {
		return discoveryType == DiscoveryType.ADB;
	}

	/**
	 * These getters turn a null into an empty string, which saveLastDevice uses when storing
	 * vendor fields.
	 */
	public final String getBrand() {
		return (brand == null) ? "" : brand;
	}

	public final String getManufacturer() {
		return (manufacturer == null) ? "" : manufacturer;
	}

	public final String getModel() {
		return (model == null) ? "" : model;
	}

	@Override
	public final boolean equals(Object o) {
		if (o == null || !(o instanceof DeviceInfo)) return false;
		DeviceInfo other = (DeviceInfo) o;
		// Only ip counts: two entries with the same address but different ports are equal, and two
		// null ips are equal too.
		return TextUtils.equals(ip, other.ip);
	}

	@Override
	public final int hashCode() {
		// Matches equals by hashing ip alone, with 0 for a null ip.
		return ip == null ? 0 : ip.hashCode();
	}

	@Override public final String toString() {
		return name + "\\" + ip + "\\" + port + "\\" + httpPort + "\\" + type + "\\" + channel + "\\" + reachable + "\\" + protocolVersion + "\\" + manufacturer + "\\" + model;
	}
}
