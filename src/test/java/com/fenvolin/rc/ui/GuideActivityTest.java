/*
 * Builds the guide screen under Robolectric, then checks that its pager holds two pages, that the
 * first page shows the first guide image with its finish button hidden, and that clicking the
 * finish button on the second page finishes the activity.
 */
package com.fenvolin.rc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.fenvolin.rc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The guide's two pages; the last one's button closes it. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

	@Test
	public void twoPagesAndTheLastOneFinishes() {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		// Runs everything posted to the main looper before the pager's children are read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		ViewPager pager = GuideActivity.getViewPager(guide);
		assertEquals(2, pager.getAdapter().getCount());
		View first = pager.getChildAt(0);
		assertEquals(R.drawable.guide_page1, shadowOf(((ImageView) first.findViewById(R.id.guide_image)).getDrawable()).getCreatedFromResId());
		assertEquals(View.GONE, first.findViewById(R.id.guide_finish).getVisibility());

		pager.setCurrentItem(1);
		View last = pager.getChildAt(1);
		last.findViewById(R.id.guide_finish).performClick();
		assertTrue(guide.isFinishing());
	}
}
