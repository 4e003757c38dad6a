/*
 * Reads this package's own PackageInfo for the version fields, and returns the channel from a
 * static field of App.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zentevio.rc.App;

/**
 * This app's version and channel.
 */
public final class DeviceUtil {

	public static int getVersionCode(Context context) {
		PackageInfo info = packageInfo(context);
		// Falls back to 0 when the package info can't be found.
		return info == null ? 0 : info.versionCode;
	}

	public static String getVersionName(Context context) {
		PackageInfo info = packageInfo(context);
		// Falls back to null in the same case.
		return info == null ? null : info.versionName;
	}

	public static String getChannel(Context context) {
		return App.channel;
	}

	/**
	 * Flags 0 asks for no extra info; NameNotFoundException becomes null, which each getter maps
	 * to its fallback.
	 */
	private static PackageInfo packageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
