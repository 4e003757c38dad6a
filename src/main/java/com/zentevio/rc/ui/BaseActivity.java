/*
 * Base for the app's screens: each setContentView variant runs the subclass hooks initViews then
 * bindListeners right after the layout is set, and start, resume, pause and stop are reported to
 * StatsReporter. Outgoing intents get the sender's class name as an extra, which the started
 * activity reads back into fromClass in onCreate.
 */
package com.zentevio.rc.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.bugsense.trace.BugSenseHandler;

import unnamed.StatsReporter;

public abstract class BaseActivity extends Activity {
	
	/**
	 * Class name of the activity that started this one, or null when the starting intent lacks the
	 * extra.
	 */
	public String fromClass;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fromClass = getIntent().getStringExtra("com.zentevio.rc.extra.from");
		BugSenseHandler.initAndStartSession(this, "YOUR_BUGSENSE_API_KEY");
	}

	@Override
	protected void onStart() {
		super.onStart();
		StatsReporter.onStart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatsReporter.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatsReporter.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		StatsReporter.onStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Initialize the views before binding the listeners.
	 */
	protected abstract void initViews();

	/**
	 * Bind events to the views.
	 */
	protected abstract void bindListeners();
	
	/**
	 * Because initViews runs inside this call, a subclass must set any field initViews reads, such
	 * as ConnectHelpActivity's mode, before calling setContentView.
	 */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		initViews();
		bindListeners();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		initViews();
		bindListeners();
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		initViews();
		bindListeners();
	}
	
	@Override
	public void startActivity(Intent intent) {
		// An extra already on the intent is kept, so a caller can pass on an origin other than
		// itself.
		if (!intent.hasExtra("com.zentevio.rc.extra.from")) {
			// Last activity's class name.
			intent.putExtra("com.zentevio.rc.extra.from", this.getClass().getName());
		}
		super.startActivity(intent);
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		if (!intent.hasExtra("com.zentevio.rc.extra.from")) {
			// Last activity's class name.
			intent.putExtra("com.zentevio.rc.extra.from", this.getClass().getName());
		}
		super.startActivityForResult(intent, requestCode);
	}
	
}
