package unnamed;

import android.content.Context;

/**
 * Holds the analytics key and channel that StatsReporter's reports go out with.
 */
public final class AnalyticsAgent {
	static String appKey;
	static String channel;

	public static void init(Context context, String key, String channelName) {
		appKey = key;
		channel = channelName;
		Logger.d("Analytics", "init " + channelName);
	}
}
