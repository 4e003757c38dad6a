package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Stand-in for the sliding menu library's view behind the content: it holds the left and the
 * right menu. Its menus take touches only while one of them is showing (a(boolean)).
 */
public class CustomViewBehind extends FrameLayout {

	private boolean childrenEnabled;

	public CustomViewBehind(Context context) {
		super(context);
	}

	/** Lets the menus' own views take touches, or keeps touches from them. */
	public void a(boolean enabled) {
		childrenEnabled = enabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return !childrenEnabled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return !childrenEnabled;
	}
}
