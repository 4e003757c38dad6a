package com.bugsense.trace;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the BugSense crash-reporting SDK (an outside service that can't be had here): it
 * only logs that a session was started; no crash is reported anywhere.
 */
public final class BugSenseHandler {

	public static void initAndStartSession(Context context, String apiKey) {
		Log.i("BugSense", "session started (stand-in) for " + context.getPackageName());
	}
}
