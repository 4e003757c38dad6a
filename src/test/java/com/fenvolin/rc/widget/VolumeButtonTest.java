/*
 * Holds a VolumeButton for 1.2 s of main-looper time, then checks that it sent its key repeatedly,
 * that sending stops once it is released, and that every command was volume up. The button is
 * given no listener; its commands reach the hosting activity, which implements CommandListener and
 * records them. The button is built with the volume_up id attribute, and the key it is expected to
 * send matches that id.
 */
package com.fenvolin.rc.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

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

/** The volume rule: a held button repeats its key until released (a tap sends it once: KeyRemoteTest). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VolumeButtonTest {

	public static class Host extends Activity implements CommandListener {
		/**
		 * Commands in order of arrival; the test reads its size before and after release.
		 */
		final List<Command> sent = new ArrayList<>();

		@Override
		public void onCommand(Command action) {
			sent.add(action);
		}
	}

	private static void touch(VolumeButton button, int action, long down) {
		// Every event is at (10,10) and carries the gesture's down time, so the up ends the same
		// press as the down.
		MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 10, 10, 0);
		button.dispatchTouchEvent(e);
		e.recycle();
	}

	@Test
	public void holdRepeatsUntilRelease() {
		Host host = Robolectric.buildActivity(Host.class).setup().get();
		VolumeButton up = new VolumeButton(host,
				Robolectric.buildAttributeSet().addAttribute(android.R.attr.id, "@id/volume_up").build());
		host.setContentView(up);
		shadowOf(Looper.getMainLooper()).idle();

		long down = SystemClock.uptimeMillis();
		touch(up, MotionEvent.ACTION_DOWN, down);
		// 1200 ms of looper time runs the repeats posted while the button is held; at least five
		// must have been sent by then.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
		touch(up, MotionEvent.ACTION_UP, down);
		int held = host.sent.size();
		assertTrue("repeats while held: " + held, held >= 5);
		// A further second of idling after release must add nothing, so no repeat is left pending.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(held, host.sent.size());
		assertTrue(host.sent.stream().allMatch(k -> k == RemoteKey.KDKB_VOLUME_UP));
	}
}
