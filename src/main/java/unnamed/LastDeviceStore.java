/*
 * Saves the last connected device to the last_conn preferences file and rebuilds it on load. Only
 * name, address, ports, type, vendor strings and version numbers round-trip; discovery type,
 * channel, state and the other fields come back at their defaults.
 */
package unnamed;

import android.content.Context;

public final class LastDeviceStore {
	public static DeviceInfo loadLastDevice(Context ctx) {
		// A missing int reads as 0 and a missing string as an empty string, the defaults PrefUtils
		// supplies.
		int port = PrefUtils.getInt(ctx, PrefUtils.lastConnPrefsName, "last_port");
		int type = PrefUtils.getInt(ctx, PrefUtils.lastConnPrefsName, "last_type");
		int verCode = PrefUtils.getInt(ctx, PrefUtils.lastConnPrefsName, "last_verCode");
		int protocolVersion = PrefUtils.getInt(ctx, PrefUtils.lastConnPrefsName, "last_protocolVersion");
		String tvname = PrefUtils.getString(ctx, PrefUtils.lastConnPrefsName, "last_tvname");
		String ip = PrefUtils.getString(ctx, PrefUtils.lastConnPrefsName, "last_ip");
		String httpPort = PrefUtils.getString(ctx, PrefUtils.lastConnPrefsName, "last_httpPort");
		String manufacturer = PrefUtils.getString(ctx, PrefUtils.lastConnPrefsName, "last_manufacturer");
		String brand = PrefUtils.getString(ctx, PrefUtils.lastConnPrefsName, "last_brand");
		String model = PrefUtils.getString(ctx, PrefUtils.lastConnPrefsName, "last_model");
		// A store that was never written has an empty name and ip and port 0, so it yields null
		// here.
		if (StringUtils.isEmpty(tvname) || StringUtils.isEmpty(ip) || port == 0) return null;

		DeviceInfo device = new DeviceInfo();
		device.name = tvname;
		device.port = port;
		device.ip = ip;
		device.httpPort = httpPort;
		device.type = type;
		device.manufacturer = manufacturer;
		device.brand = brand;
		device.model = model;
		device.protocolVersion = protocolVersion;
		device.versionCode = verCode;
		// ip was already checked above, so this line always returns device.
		if (!StringUtils.isEmpty(ip)) return device;
		return null;
	}

	public static void saveLastDevice(Context context, DeviceInfo info) {
		if (info != null) {
			// Each put commits on its own and its result is ignored; a null info writes nothing.
			PrefUtils.putInt(context, PrefUtils.lastConnPrefsName, "last_verCode", info.versionCode);
			PrefUtils.putInt(context, PrefUtils.lastConnPrefsName, "last_type", info.type);
			PrefUtils.putInt(context, PrefUtils.lastConnPrefsName, "last_port", info.port);
			PrefUtils.putString(context, PrefUtils.lastConnPrefsName, "last_httpPort", info.httpPort);
			PrefUtils.putInt(context, PrefUtils.lastConnPrefsName, "last_protocolVersion", info.protocolVersion);
			PrefUtils.putString(context, PrefUtils.lastConnPrefsName, "last_ip", info.ip);
			PrefUtils.putString(context, PrefUtils.lastConnPrefsName, "last_tvname", info.name);
			// Vendor strings go through the getters, so a null is stored as an empty string.
			PrefUtils.putString(context, PrefUtils.lastConnPrefsName, "last_manufacturer", info.getManufacturer());
			PrefUtils.putString(context, PrefUtils.lastConnPrefsName, "last_brand", info.getBrand());
			PrefUtils.putString(context, PrefUtils.lastConnPrefsName, "last_model", info.getModel());
		}
	}
}
