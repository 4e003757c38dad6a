/*
 * Base for plain activities: onCreate starts a BugSense session and sets tag to the subclass name,
 * initialize runs the subclass's three setup hooks in a fixed order and can register a local
 * broadcast receiver, and the lifecycle overrides report start, resume, pause and stop to
 * StatsReporter. Every resume reapplies the keepScreenOn preference to the window, and onDestroy
 * unregisters the receiver if initialize created one.
 */
package com.fenvolin.rc.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.WindowManager;

import com.bugsense.trace.BugSenseHandler;

import java.util.HashMap;

import unnamed.BaseActivityReceiver;
import unnamed.Logger;
import unnamed.PrefUtils;
import unnamed.StatsReporter;

public abstract class BaseActivity extends Activity implements View.OnClickListener {
	
	protected BroadcastReceiver receiver;
	
	/**
	 * Holds "BaseActivity" until onCreate swaps in the subclass's simple name, so logging before
	 * that uses the base name.
	 */
	public String tag = BaseActivity.class.getSimpleName();
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		tag = getClass().getSimpleName();
		BugSenseHandler.initAndStartSession(this, "YOUR_BUGSENSE_API_KEY");
		super.onCreate(savedInstanceState);
	}

	/**
	 * true - need register local broadcast
	 * @param local
	 */
	protected final void initialize(boolean local) {
		// Call after setContentView: the shown subclasses find views in initViews and use them in
		// the later hooks, so reordering would hit null fields.
		initViews();
		setupTitleBar();
		loadData();
		if (local) {
			receiver = new BaseActivityReceiver(this);
			LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("com.fenvolin.rc.action.local"));
		}
	}

    @Override
    protected void onStart() {
        super.onStart();
        StatsReporter.onActivityStart(this);
    }

	@Override
	public void onResume() {
		super.onResume();

        StatsReporter.onActivityResume(this);

		// Read on every resume, so a change made while this activity was hidden takes effect when
		// it returns.
		setKeepScreenOn(PrefUtils.getBoolean(
				this, PrefUtils.defaultPrefsName,
				"keepScreenOn"));
	}

	protected final void setKeepScreenOn(boolean keepScreenOn) {
		if (keepScreenOn) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

    @Override
    protected void onStop() {
        super.onStop();
        StatsReporter.onActivityStop(this);
    }

    @Override
	protected void onPause() {
		super.onPause();
        StatsReporter.onActivityPause(this);
	}
	
	protected final <T> void launchActivityWithExtras(
			Class<T> clazz,
			HashMap<String, String> extras) {        
        // A null class or null map launches nothing and raises no error; an empty map launches
        // with no extras. Each entry is logged, e.g. {channel=default} logs "channel--default",
        // then added as a string extra.
        if (clazz != null && extras != null) {
            Intent intent = new Intent(this, clazz);
            for (java.util.Map.Entry<String, String> entry : extras.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                Logger.log(tag, key+"--"+value);
                intent.putExtra(key, value);
            }
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field stays null when initialize ran with false; otherwise the receiver it holds
        // last is the one removed.
        if (receiver != null) {
        	LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
    }

    protected abstract void initViews();

    protected abstract void setupTitleBar();

    protected abstract void loadData();
    
    public void onReceiveLocalBroadcast(Context context, Intent intent) {}

}
