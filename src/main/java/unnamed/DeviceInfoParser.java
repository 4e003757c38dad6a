/*
 * Parses device JSON into a DeviceInfo and, on an older path, a JSON array into AppItem objects;
 * parseDeviceInfo wraps fillDeviceInfo to return a new record or null.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfoParser {
	public static boolean fillDeviceInfo(String json, DeviceInfo out) {
		// A null target returns false before any parsing.
		if (out == null) return false;
		try {
			JSONObject jo = new JSONObject(json);
			if (jo.has("scrnh"))
				jo.getString("scrnh");
			if (jo.has("scrnw"))
				jo.getString("scrnw");
			// A missing key becomes an empty string, so the later integer parses receive "" and
			// depend on the fallback passed with them.
			String model = jo.has("MODEL") ? jo.getString("MODEL") : "";
			String manufacturer = jo.has("MANUFACTURER") ? jo
					.getString("MANUFACTURER") : "";
			String brand = jo.has("BRAND") ? jo.getString("BRAND") : "";
			String name = jo.has("name") ? jo.getString("name") : "";
			String channel = jo.has("channel") ? jo.getString("channel") : "";
			String string_version = jo.has("version") ? jo.getString("version")
					: "";
			String profile = jo.has("profile") ? jo.getString("profile") : "";
			String string_port = jo.has("port") ? jo.getString("port") : "";
			String http_port = jo.has("http_port") ? jo.getString("http_port")
					: "";
			Logger.debug("", "httpPort:" + http_port);
			int version_code = jo.has("version_code") ? jo
					.getInt("version_code") : 0;

			int type = 0;
			// The raw version string is kept as well; only the parsed value goes to
			// protocolVersion, with 6 passed as the fallback.
			int version = StringUtils.parseIntOrDefault(string_version, 6);
			// profile 2 or a Xiaomi device gives type 1
			type = StringUtils.parseIntOrDefault(profile, 0) == 2
					|| (manufacturer != null && manufacturer
							.startsWith("Xiaomi")) ? 1 : 0;

			// 9988 is handed to parseIntOrDefault as the port fallback.
			int port = StringUtils.parseIntOrDefault(string_port, 9988);
			// Every write to the target comes after the last call that can throw, so a JSON error
			// leaves the target exactly as it was.
			out.manufacturer = manufacturer;
			out.model = model;
			out.brand = brand;
			out.name = name;
			out.type = type;
			out.channel = channel;
			out.protocolVersion = version;
			out.version = string_version;
			out.versionCode = version_code;
			out.port = port;
			// A parsed device starts unreachable; reachability is not part of the JSON.
			out.reachable = false;
			out.httpPort = http_port;
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	public static DeviceInfo parseDeviceInfo(String json) {
		DeviceInfo info = new DeviceInfo();
		boolean filled = fillDeviceInfo(json, info);
		if (!filled) return null;
		return info;
	}

	@Deprecated
	public static ArrayList<AppItem> parseAppList(String result) {
		try {
			ArrayList<AppItem> list = null;
			JSONArray array = new JSONArray(result);
			int len = array.length();
			if (len >= 0) {
				list = new ArrayList<AppItem>(len);
				for (int i = 0; i < len; i++) {
					JSONObject jo = array.getJSONObject(i);
					AppItem item = new AppItem();

					// A missing key leaves the matching AppItem field untouched.
					if (jo.has("package")) {
						item.packageName = jo.getString("package");
					}
					if (jo.has("component")) {
						item.component = jo.getString("component");
					}

					if (jo.has("label")) {
						item.label = jo.getString("label");
						// normalizedLabel is set only when a label is present.
						item.normalizedLabel = StringUtils
								.normalizeChineseNumerals(item.label);
					}
					list.add(item);
				}
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
