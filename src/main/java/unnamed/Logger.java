/*
 * A static-only wrapper over android.util.Log with one process-wide flag that gates debug and d.
 */
package unnamed;

import android.util.Log;

/**
 * The app's log. Messages go to the Android log once logging is enabled (KeyPanelView's hidden
 * key pattern enables it); info, i and log always go out.
 */
public final class Logger {

	/**
	 * Once enable runs, it stays true for the life of the process.
	 */
	private static boolean enabled;

	/**
	 * Private, so Logger is never instantiated.
	 */
	private Logger() {
	}

	public static void enable() {
		enabled = true;
	}

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void i(String tag, String msg) {
		info(tag, msg);
	}

	public static void log(String tag, String msg) {
		info(tag, msg);
	}

	public static void debug(String tag, String msg) {
		if (enabled) {
			Log.d(tag, msg);
		}
	}

	public static void d(String tag, String msg) {
		debug(tag, msg);
	}

	/**
	 * Passes the throwable to the log and ignores the flag.
	 */
	public static void e(String tag, String msg, Throwable e) {
		Log.e(tag, msg, e);
	}
}
