/*
 * Drives a GestureView inflated from the gesture layout with synthetic swipes and taps, and checks
 * both the commands its listener receives and the icon the gesture_icon view shows at the moment
 * each one arrives. The swipe helper spaces the gestures so each is read on its own. Idling the
 * main looper lets a pending single tap resolve before more touches come. The order matters: a
 * lone tap is only reported as OK once the double-tap wait has passed.
 */
package com.fenvolin.rc.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.fenvolin.rc.R;

import java.time.Duration;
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

/** GestureListener's rules: the swipe's angle picks the arrow, a short swipe sends nothing, a double tap is back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GestureViewTest {
	/**
	 * Commands in order of arrival; compared as a whole list, so any extra or missing command
	 * fails the test.
	 */
	private final List<Command> sent = new ArrayList<>();
	/**
	 * The resource id of the icon's drawable when each command was delivered, matched index by
	 * index with sent.
	 */
	private final List<Integer> shown = new ArrayList<>();
	private GestureView view;
	/**
	 * Earliest down time for the next swipe; it starts at 0, so the first swipe uses the current
	 * clock.
	 */
	private long next;

	/** A 40 ms swipe (a tap when it stays put); the next one starts 100 ms after it ends. */
	private void swipe(float x0, float y0, float x1, float y1) {
		// Taking the max keeps each swipe later than the previous one's end plus its gap, even
		// when uptimeMillis has not moved between swipes.
		long down = Math.max(SystemClock.uptimeMillis(), next);
		// 40 ms of events plus a 100 ms gap: a down at t ends at t+40, and the next down is at
		// t+140.
		next = down + 140;
		for (int i = 0; i <= 4; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			// Five events 10 ms apart, with the position interpolated linearly; for (100,150) to
			// (250,190), i = 2 gives (175,170).
			MotionEvent e = MotionEvent.obtain(down, down + 10 * i, action, x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4, 0);
			view.dispatchTouchEvent(e);
			e.recycle();
		}
	}

	@Test
	public void swipeDirectionsAndTaps() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		host.setContentView(R.layout.fragment_gesture);
		view = host.findViewById(R.id.gestrue_view);
		ImageView icon = host.findViewById(R.id.gesture_icon);
		view.setListener((CommandListener) action -> {
			sent.add(action);
			// The icon is read at delivery time, so shown records what the view displayed as it
			// sent each command, not what it shows at the end.
			shown.add(shadowOf(icon.getDrawable()).getCreatedFromResId());
		});
		shadowOf(Looper.getMainLooper()).idle();

		swipe(100, 150, 250, 190); // 15 degrees below the horizontal: right
		// dx = -40, dy = 150: mostly vertical, and y grows downward. The four counted swipes are
		// each about 155 to 158 px long, so the minimum length lies between 100 and that.
		swipe(150, 100, 110, 250); // down
		swipe(250, 150, 100, 100); // left
		swipe(150, 250, 190, 100); // up
		swipe(100, 150, 200, 150); // right but only 100 pixels: nothing
		swipe(100, 150, 100, 150); // a tap: OK once the double-tap time has passed
		// The 500 ms idle lets the double-tap wait expire, so the lone tap is reported as OK. The
		// next two taps start 140 ms apart, only 100 ms after the first one's release.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		swipe(100, 150, 100, 150); // two taps: back
		swipe(100, 150, 100, 150);
		// The double tap must give a single back and no OK from either of its taps.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(List.of(RemoteKey.KDKB_CLICK_RIGHT, RemoteKey.KDKB_CLICK_DOWN, RemoteKey.KDKB_CLICK_LEFT,
				RemoteKey.KDKB_CLICK_UP, RemoteKey.KDKB_CLICK_OK, RemoteKey.KDKB_BACK), sent);
		assertEquals(List.of(R.drawable.gesture_right, R.drawable.gesture_down, R.drawable.gesture_left,
				R.drawable.gesture_up, R.drawable.gesture_click, R.drawable.gesture_back), shown);
	}
}
