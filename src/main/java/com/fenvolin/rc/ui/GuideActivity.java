/*
 * Onboarding pager screen: onCreate installs a bare ViewPager as the content, records whether it
 * was opened from settings, and posts a GuidePagerRunnable that reads both back through the static
 * accessors.
 */
package com.fenvolin.rc.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.fenvolin.rc.R;

import unnamed.GuidePagerRunnable;

public class GuideActivity extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener {

	private ViewPager viewPager;
	
	private boolean fromSettings;

	// Accessors for the pager setup runnable
	public static ViewPager getViewPager(GuideActivity activity) {
		return activity.viewPager;
	}

	public static boolean isFromSettings(GuideActivity activity) {
		return activity.fromSettings;
	}
	
	@Override
	protected void onCreate(Bundle state) {
		super.onCreate(state);
		viewPager = new ViewPager(this);
		setContentView(viewPager);
		
		// Defaults to false when the launcher sets no such extra.
		fromSettings = getIntent().getBooleanExtra("isFromSettings", false);
		
		// Posting defers pager setup until after onCreate returns, when viewPager and fromSettings
		// are already set; the Handler is created here on the main thread.
		new Handler().post(new GuidePagerRunnable(this));
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.include_back_image_view:
			if (fromSettings) {
				finish();
			} else {
				finish();
			}
			break;
		default:
			break;
		}
	}

}
