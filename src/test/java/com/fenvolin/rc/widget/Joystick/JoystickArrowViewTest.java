/*
 * Places a 200×200 JoystickArrowView in an activity, feeds it touches and checks the begin and end
 * key commands it sends. Pressing a direction sends its BG key, and moving to another direction
 * ends the old key before beginning the new one. Leaving the circle or lifting the finger ends the
 * key. The down field holds the down time shared by every event of the current gesture. A second
 * gesture checks a plain press and release on the left.
 */
package com.fenvolin.rc.widget.Joystick;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.Command;
import unnamed.CommandListener;
import unnamed.RemoteKey;

/** The direction pad's rules: the longer axis picks the arrow, a change ends the old key first, a release ends it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JoystickArrowViewTest {
	private final List<Command> sent = new ArrayList<>();
	private JoystickArrowView pad;
	/**
	 * Reset before each ACTION_DOWN so the later events belong to that gesture.
	 */
	private long down;

	private void touch(int action, float x, float y) {
		// The event time is the current clock; only the down time ties the events of one gesture
		// together.
		MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
		pad.dispatchTouchEvent(e);
		e.recycle();
	}

	@Test
	public void directionsAndRelease() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		pad = new JoystickArrowView(host);
		// Empty ColorDrawables give the view a background and an image without needing any
		// resources.
		pad.setBackground(new ColorDrawable());
		pad.setImageDrawable(new ColorDrawable());
		pad.setListener((CommandListener) sent::add);
		// At 200×200 the centre is (100,100), and every touch below is read as an offset from it.
		host.setContentView(pad, new FrameLayout.LayoutParams(200, 200));
		shadowOf(Looper.getMainLooper()).idle();

		down = SystemClock.uptimeMillis();
		// The offset is (80,10): x is the longer axis, so the arrow is right.
		touch(MotionEvent.ACTION_DOWN, 180, 110); // right of the centre (100,100)
		// The offset is (30,-30). Equal lengths go to the vertical axis, and a negative y is up.
		touch(MotionEvent.ACTION_MOVE, 130, 70); // |x| = |y|: the vertical one, up
		// The offset is (0,-60): the same direction, so no command is sent.
		touch(MotionEvent.ACTION_MOVE, 100, 40); // still up: nothing new
		// The offset is (99,99), about 140 px from the centre, past the 100 px half-width.
		touch(MotionEvent.ACTION_MOVE, 199, 199); // outside the circle: released
		touch(MotionEvent.ACTION_UP, 199, 199);
		assertEquals(List.of(RemoteKey.KDKB_BG_RIGHT, RemoteKey.KDKB_END_RIGHT, RemoteKey.KDKB_BG_UP,
				RemoteKey.KDKB_END_UP), sent);

		// left of the centre, then released (a held arrow's repeat: JoystickModeActivityTest)
		sent.clear();
		down = SystemClock.uptimeMillis();
		// The offset is (-80,0): left.
		touch(MotionEvent.ACTION_DOWN, 20, 100);
		touch(MotionEvent.ACTION_UP, 20, 100);
		assertEquals(List.of(RemoteKey.KDKB_BG_LEFT, RemoteKey.KDKB_ENDLEFT), sent);
	}
}
