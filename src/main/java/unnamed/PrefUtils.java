/*
 * Small read and write helpers over private SharedPreferences files, opening the named file on
 * each call. Reads supply fixed defaults; writes commit synchronously and return whether the
 * commit succeeded.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvolin.rc.BaseApplication;

/**
 * Static accessors for private SharedPreferences files; every method first swaps a null context
 * for BaseApplication.getInstance().
 */
public final class PrefUtils {

	/**
	 * Names of the two preference files; last_conn holds the remembered device.
	 */
	public static String defaultPrefsName = "config";
	public static String lastConnPrefsName = "last_conn";

	public static String getString(Context context, String prefsName, String key) {
		if (context == null) {
			context = BaseApplication.getInstance();
		}
		SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		// An unset key reads as an empty string.
		return sp.getString(key, "");
	}

	public static int getInt(Context context, String prefsName, String key) {
		if (context == null) {
			context = BaseApplication.getInstance();
		}
		SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		// An unset key reads as 0, which callers cannot tell apart from a stored 0.
		return sp.getInt(key, 0);
	}

	public static boolean getBoolean(Context context, String prefsName, String key) {
		if (context == null) {
			context = BaseApplication.getInstance();
		}
		SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		// An unset boolean reads as true, not false.
		return sp.getBoolean(key, true);
	}

	public static boolean putString(Context context, String prefsName, String key, String val) {
		if (context == null) {
			context = BaseApplication.getInstance();
		}
		SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		// commit writes before returning, so it blocks the calling thread; the result is true when
		// the write succeeded.
		return sp.edit().putString(key, val).commit();
	}

	public static boolean putBoolean(Context context, String prefsName, String key, boolean val) {
		if (context == null) {
			context = BaseApplication.getInstance();
		}
		SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		return sp.edit().putBoolean(key, val).commit();
	}

	public static boolean putInt(Context context, String prefsName, String key, int val) {
		if (context == null) {
			context = BaseApplication.getInstance();
		}
		SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		return sp.edit().putInt(key, val).commit();
	}

}
