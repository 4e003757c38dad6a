/*
 * Drives MainActivity's gesture tab under Robolectric and checks what reaches the TV held by a
 * TvSession. The first switch to the tab adds one full-window ImageView guide to the window
 * manager, and a click on it removes it. Two synthetic touch sequences on the gesture area and a
 * click on the home button must then arrive at the TV as three key lines, in order. Leaving the
 * tab and coming back must not show the guide again. The session is created inside the test and
 * closed in tearDown.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.fenvolin.rc.R;
import com.fenvolin.rc.ui.MainActivity;
import com.fenvolin.rc.ui.MainActivityTest;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** MainActivity's gesture tab: the first use shows the guide until a tap; swipes, a tap and the buttons reach the TV stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GestureFragmentTest {
	private TvSession tv;

	/**
	 * Closes the TV session the test opened, so its connection does not outlive the test.
	 */
	@After
	public void tearDown() throws Exception {
		tv.close();
	}

	/** The guide: an image over the whole window. */
	private static List<View> guides(MainActivity host) {
		// The shadow window manager lists every view added to the window; counting the ImageViews
		// among them is how the test tells whether the guide is showing.
		return ((ShadowWindowManagerImpl) Shadow.extract(host.getSystemService(Context.WINDOW_SERVICE))).getViews()
				.stream().filter(v -> v instanceof ImageView).collect(Collectors.toList());
	}

	private static void swipe(View area, float x0, float y0, float x1, float y1) {
		long down = SystemClock.uptimeMillis();
		// Sends five events 10 ms apart: down at i=0, up at i=4 and moves between, each a quarter
		// further along. For example, 50 to 250 on x gives 50, 100, 150, 200 and 250.
		for (int i = 0; i <= 4; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			MotionEvent e = MotionEvent.obtain(down, down + 10 * i, action, x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4, 0);
			area.dispatchTouchEvent(e);
			e.recycle();
		}
		// Runs the main looper 500 ms ahead so any delayed handling of the gesture finishes before
		// the next one starts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	@Test
	public void guideOnceThenSwipesAndTapsReachTheTv() throws Exception {
		tv = new TvSession();
		MainActivity host = MainActivityTest.open();
		host.findViewById(R.id.gesture_mode_tab).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, guides(host).size());
		guides(host).get(0).performClick();
		assertEquals(0, guides(host).size());

		View area = host.findViewById(R.id.gestrue_view);
		// A 200-pixel move to the right is expected as key 22. The next call starts and ends on
		// the same point, so it acts as a tap and is expected as key 66.
		swipe(area, 50, 150, 250, 150);
		swipe(area, 100, 100, 100, 100);
		host.findViewById(R.id.home).performClick();
		tv.expect("[K,0,22]", "[K,0,66]", "[K,0,3]");

		// Leaving the tab and returning checks that the guide is shown only on the first use.
		host.findViewById(R.id.key_mode_tab).performClick();
		host.findViewById(R.id.gesture_mode_tab).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, guides(host).size());
	}
}
