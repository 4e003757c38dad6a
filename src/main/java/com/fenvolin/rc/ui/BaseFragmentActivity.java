/*
 * Same lifecycle base as BaseActivity but for support-library FragmentActivity subclasses:
 * onCreate starts the BugSense session and sets tag, initialize runs initViews, setupTitleBar and
 * loadData in that order and optionally registers a FragmentActivityReceiver for the local action,
 * and onDestroy unregisters it. Stats calls mirror each lifecycle step, and onResume sets or
 * clears the keep-screen-on flag inline from the keepScreenOn preference.
 */
package com.fenvolin.rc.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.WindowManager;

import com.bugsense.trace.BugSenseHandler;

import java.util.HashMap;

import unnamed.FragmentActivityReceiver;
import unnamed.Logger;
import unnamed.PrefUtils;
import unnamed.StatsReporter;

public abstract class BaseFragmentActivity extends FragmentActivity implements
		View.OnClickListener {

    protected BroadcastReceiver receiver;

	/**
	 * Starts as BaseActivity's simple name, not this class's, until onCreate replaces it with the
	 * subclass name.
	 */
	protected String tag = BaseActivity.class.getSimpleName();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	tag = getClass().getSimpleName();
    	BugSenseHandler.initAndStartSession(this, "YOUR_BUGSENSE_API_KEY");
    	super.onCreate(savedInstanceState);
    }

    /**
	 * 
	 * @param local true - need register local broadcast
	 */
	protected final void initialize(boolean local) {
		// Same order rule as BaseActivity.initialize: call after setContentView, since the hooks
		// first find views and then use them.
		initViews();
		setupTitleBar();
		loadData();
		if (local) {
			receiver = new FragmentActivityReceiver(this);
			LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("com.fenvolin.rc.action.local"));
		}
	}

    @Override
    protected void onStart() {
        super.onStart();
        StatsReporter.onActivityStart(this);
    }

    @Override
	protected void onResume() {
		super.onResume();
		StatsReporter.onActivityResume(this);

		if (PrefUtils.getBoolean(
				this, PrefUtils.defaultPrefsName,
				"keepScreenOn")) {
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
	
	/**
	 * Public, unlike the extras variant; a null class is ignored and nothing is started.
	 */
	public final <T> void launchActivity(Class<T> clazz) {
		if (clazz != null) {
			Intent i = new Intent(this, clazz);
			startActivity(i);
	    }
	}
	
	protected final <T> void launchActivityWithExtras(
			Class<T> clazz,
			HashMap<String, String> extras) {        
        // A null class or null map is a silent no-op; each extra is logged under tag before being
        // put as a string.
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
        if (receiver != null) {
        	LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
    }

	protected abstract void initViews();

    protected abstract void setupTitleBar();

    protected abstract void loadData();

    /**
     * Unlike BaseActivity's hook this one receives only the Intent; the default body does nothing.
     */
    public void onReceiveLocalBroadcast(Intent intent) {}

}
