/*
 * init only stores the channel name and logs it; channel stays null until init has run.
 */
package unnamed;

import android.content.Context;

/**
 * Holds the channel that StatsReporter's reports go out with (the key is sent nowhere).
 */
public final class AnalyticsAgent {
	static String channel;

	public static void init(Context context, String key, String channelName) {
		channel = channelName;
		Logger.d("Analytics", "init " + channelName);
	}
}
