/*
 * Runs once per process at startup to fill static state that other code reads: the App instance,
 * layout scaling, the shared preferences in PrefsHolder and the channel string, which is read from
 * manifest meta-data and handed to the analytics agent.
 */
package com.zentevio.rc;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.google.analytics.tracking.android.EasyTracker;

import unnamed.AnalyticsAgent;
import unnamed.LayoutAdapter;
import unnamed.PrefsHolder;

public class App extends Application {
	
	public static String channel;
	
	public static App instance;
	
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		LayoutAdapter.init(this);
		PrefsHolder.preferences = getSharedPreferences("com.zentevio.rc", MODE_PRIVATE);
		// Read before AnalyticsAgent.init on the next line, which takes the channel as an
		// argument.
		channel = readChannel(this);
		AnalyticsAgent.init(this, "YOUR_ANALYTICS_APP_KEY", channel);
		EasyTracker.getInstance(this);
	}
	
	private static String readChannel(Context context) {
		String fenvolinChannel = null;
		try {
	        ApplicationInfo ai = context.getPackageManager()
	            .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
	        // metaData is null when the manifest declares no meta-data; the resulting exception
	        // from getString is caught below and the result becomes "".
	        Bundle bundle = ai.metaData;
	        fenvolinChannel = bundle.getString("FENVOLIN_CHANNEL");
	        Log.i("channel", fenvolinChannel); 
		} catch (Exception e) {
			fenvolinChannel = null;
		}
		
		// Never returns null: callers get "" when the FENVOLIN_CHANNEL meta-data entry is absent.
		if (fenvolinChannel == null) {
			fenvolinChannel = "";
		}
	    return fenvolinChannel;
	}

}
