/*
 * Sends one analytics event through EasyTracker, using the first three strings as category, action
 * and label, with no value.
 */
package unnamed;

import android.content.Context;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.fenvolin.rc.BaseApplication;

/**
 * 客户端行为统计类
 */
public final class  EventTracker {


	public static void trackEvent(Context context, String... params) {
		if (context == null) {
			context = BaseApplication.getInstance();
		}
		final int len = params.length;
		// With fewer than three strings nothing is sent; strings past the third are ignored.
		if (len >= 3) {
			EasyTracker.getInstance(context).send(
					MapBuilder.createEvent(params[0], // Event category (required)
							params[1], // Event action (required)
							params[2], // Event label
							null) // Event value
					.build());
		}
	}

}
