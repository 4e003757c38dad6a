/*
 * Static entry points for analytics. Every event ends in EventTracker.trackEvent with a null
 * context, and each lifecycle hook becomes one log line.
 */
package unnamed;

import android.content.Context;

/**
 * Screen and event statistics: events go to the tracker (EventTracker), screen changes to the log.
 */
public final class StatsReporter {

	public static void report(String category, String action, String label) {
		EventTracker.trackEvent(null, category, action, label);
	}

	/**
	 * An alias of report with the same arguments.
	 */
	public static void onEvent(String category, String action, String label) {
		report(category, action, label);
	}

	public static void onStart(Context context) {
		screen("start", context);
	}

	public static void onResume(Context context) {
		screen("resume", context);
	}

	public static void onPause(Context context) {
		screen("pause", context);
	}

	public static void onStop(Context context) {
		screen("stop", context);
	}

	/**
	 * The onActivity* hooks add nothing to their on* counterparts; both routes give the same log
	 * line.
	 */
	public static void onActivityStart(Context context) {
		onStart(context);
	}

	public static void onActivityResume(Context context) {
		onResume(context);
	}

	public static void onActivityPause(Context context) {
		onPause(context);
	}

	public static void onActivityStop(Context context) {
		onStop(context);
	}

	private static void screen(String what, Context context) {
		// context must not be null, since its class name is read; e.g. onResume from a
		// MainActivity logs "resume MainActivity " followed by the channel.
		Logger.d("Stats", what + " " + context.getClass().getSimpleName() + " " + AnalyticsAgent.channel);
	}
}
