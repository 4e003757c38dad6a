/*
 * Starts a TvSession, opens the gamepad screen and drives three kinds of control: plain clicks on
 * the shoulder and menu buttons, a down-up touch pair dispatched through the face-button pad, and
 * a right-arrow press held on the looper clock. After each group, the session's expect checks the
 * key messages in the order they were sent. Last, the test stops the session's TV, awaits the
 * change of title and clicks the title's back icon. tearDown closes the tv field, so the test
 * assigns it before anything else can fail.
 */
package com.fenvolin.rc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fenvolin.rc.R;
import com.fenvolin.rc.sevice.RemoteServiceTest;
import com.fenvolin.rc.widget.FenvolinTitleLayout;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.TvSession;

/** The gamepad against the TV stand-in: every control prints its key, the title follows the link. */
@RunWith(RobolectricTestRunner.class)
public class JoystickModeActivityTest {
	private TvSession tv;

	@After
	public void tearDown() throws Exception {
		tv.close();
	}

	/** A touch at the centre of child, given to the pad that holds it. */
	static void touch(View pad, View child, int action, long down) {
		// Both locations are in window coordinates, so subtracting the pad's from the child's
		// gives the child's offset inside the pad, and adding half its size moves the touch to its
		// centre. Example: a pad at (0,400) and an 80×80 child at (120,460) give a touch at
		// (160,100).
		int[] p = new int[2], c = new int[2];
		pad.getLocationInWindow(p);
		child.getLocationInWindow(c);
		// The same down time is passed for the down and the up of one press, so the pad sees them
		// as one gesture.
		MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, c[0] - p[0] + child.getWidth() / 2f,
				c[1] - p[1] + child.getHeight() / 2f, 0);
		pad.dispatchTouchEvent(e);
		e.recycle();
	}

	@Test
	public void buttonsAndPadsReachTheTvAndTheTitleFollowsTheConnection() throws Exception {
		tv = new TvSession();
		JoystickModeActivity activity = Robolectric.buildActivity(JoystickModeActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		FenvolinTitleLayout title = activity.findViewById(R.id.fenvolin_title);
		assertEquals("客厅电视", title.getTitleView().getText().toString());

		for (int id : new int[] { R.id.xyz_L1, R.id.xyz_R2, R.id.select, R.id.start }) {
			activity.findViewById(id).performClick();
		}
		tv.expect("[K,0,102]", "[K,0,103]", "[K,0,109]", "[K,0,108]");

		View buttons = activity.findViewById(R.id.joystick_check);
		for (int id : new int[] { R.id.JoyBtnA, R.id.JoyBtnB, R.id.JoyBtnX, R.id.JoyBtnY }) {
			long down = SystemClock.uptimeMillis();
			touch(buttons, activity.findViewById(id), MotionEvent.ACTION_DOWN, down);
			touch(buttons, activity.findViewById(id), MotionEvent.ACTION_UP, down);
		}
		tv.expect("[K,0,96]", "[K,0,97]", "[K,0,66]", "[K,0,4]");

		// the right arrow held for a second: pressed, repeated after the long press, released
		View arrows = activity.findViewById(R.id.joystick_arrow);
		long down = SystemClock.uptimeMillis();
		// At 0.9 of the width and half the height, the touch lands near the right edge of the
		// arrow pad, on its vertical middle.
		MotionEvent e = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, arrows.getWidth() * 0.9f, arrows.getHeight() / 2f, 0);
		arrows.dispatchTouchEvent(e);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		e.setAction(MotionEvent.ACTION_UP);
		arrows.dispatchTouchEvent(e);
		tv.expect("[K,1,22]", "[K,1,22]", "[K,1,22]", "[K,1,22]", "[K,2,22]");

		tv.tv.stop();
		RemoteServiceTest.await(() -> "未连接".equals(title.getTitleView().getText().toString()));
		activity.findViewById(R.id.left_icon).performClick();
		assertTrue("the title's back icon closes the gamepad", activity.isFinishing());
	}
}
