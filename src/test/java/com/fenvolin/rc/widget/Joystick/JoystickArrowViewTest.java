package com.fenvolin.rc.widget.Joystick;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.ArrowAction;
import unnamed.CommandListener;
import unnamed.RemoteKey;

/** The direction pad's rules: the longer axis picks the arrow, a change ends the old key first, a hold repeats. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JoystickArrowViewTest {
	private final List<ArrowAction> sent = new ArrayList<>();
	private JoystickArrowView pad;
	private long down;

	private void touch(int action, float x, float y) {
		MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
		pad.dispatchTouchEvent(e);
		e.recycle();
	}

	private void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void directionsAndRepeat() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		pad = new JoystickArrowView(host);
		pad.setBackground(new ColorDrawable());
		pad.setImageDrawable(new ColorDrawable());
		pad.setListener((CommandListener) sent::add);
		host.setContentView(pad, new FrameLayout.LayoutParams(200, 200));
		idle(0);

		down = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, 180, 110); // right of the centre (100,100)
		touch(MotionEvent.ACTION_MOVE, 130, 70); // |x| = |y|: the vertical one, up
		touch(MotionEvent.ACTION_MOVE, 100, 40); // still up: nothing new
		touch(MotionEvent.ACTION_MOVE, 199, 199); // outside the circle: released
		touch(MotionEvent.ACTION_UP, 199, 199);
		assertEquals(List.of(RemoteKey.KDKB_BG_RIGHT, RemoteKey.KDKB_END_RIGHT, RemoteKey.KDKB_BG_UP,
				RemoteKey.KDKB_END_UP), sent);

		// held left: the long press starts a repeat every 150 ms until the release
		sent.clear();
		down = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, 20, 100);
		idle(ViewConfiguration.getLongPressTimeout() + 140);
		assertEquals(1, sent.size());
		idle(20);
		assertEquals(2, sent.size());
		idle(300);
		touch(MotionEvent.ACTION_UP, 20, 100);
		idle(1000);
		assertEquals(List.of(RemoteKey.KDKB_BG_LEFT, RemoteKey.KDKB_BG_LEFT, RemoteKey.KDKB_BG_LEFT,
				RemoteKey.KDKB_BG_LEFT, RemoteKey.KDKB_ENDLEFT), sent);
	}
}
