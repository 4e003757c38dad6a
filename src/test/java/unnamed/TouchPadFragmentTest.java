package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fenvolin.rc.R;
import com.fenvolin.rc.speech.SpeechRecognizerActivity;
import com.fenvolin.rc.ui.MainActivity;
import com.fenvolin.rc.ui.MainActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** MainActivity's touch tab: finger moves, taps and the buttons of the touch pad reach the TV stand-in; voice opens the recognizer. */
@RunWith(RobolectricTestRunner.class)
public class TouchPadFragmentTest {
	private TvSession tv;

	@After
	public void tearDown() throws Exception {
		tv.close();
	}

	private static void touch(View pad, long down, int action, float x, float y) {
		// All events of one gesture carry the down time taken at its ACTION_DOWN, while the event
		// time is the current uptime; the event is recycled once dispatched.
		MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
		pad.dispatchTouchEvent(e);
		e.recycle();
	}

	@Test
	public void movesTapsAndButtonsReachTheTv() throws Exception {
		tv = new TvSession();
		MainActivity host = MainActivityTest.open();
		host.findViewById(R.id.touch_mode_tab).performClick();
		// Runs the main looper's pending work so the pad shown by the tab exists before it is
		// looked up.
		shadowOf(Looper.getMainLooper()).idle();
		View pad = host.findViewById(R.id.touch_control);

		long down = SystemClock.uptimeMillis();
		touch(pad, down, MotionEvent.ACTION_DOWN, 100, 100);
		// each move is on the TV before the next (the pointer command keeps its coordinates until sent)
		touch(pad, down, MotionEvent.ACTION_MOVE, 120, 100);
		tv.expect("[P,3,20,0]");
		touch(pad, down, MotionEvent.ACTION_MOVE, 122, 99); // 3 pixels or less: kept for the next move
		tv.expect();
		touch(pad, down, MotionEvent.ACTION_MOVE, 122, 90);
		// The kept 2,-1 goes out with the next step: from 120,100 to 122,90 gives 2,-10.
		tv.expect("[P,3,2,-10]");
		touch(pad, down, MotionEvent.ACTION_MOVE, 152, 90); // fast: twice the distance
		touch(pad, down, MotionEvent.ACTION_UP, 152, 90);
		// The 30-pixel step arrives as 60, and the UP at the same point adds no pointer line.
		tv.expect("[P,3,60,0]");

		down = SystemClock.uptimeMillis();
		touch(pad, down, MotionEvent.ACTION_DOWN, 50, 50);
		touch(pad, down, MotionEvent.ACTION_UP, 50, 50);
		for (int id : new int[] { R.id.back_control, R.id.home_control, R.id.menu_control }) {
			host.findViewById(id).performClick();
		}
		// The tap of down and up at one point sends "[P]", then the buttons send Android's key
		// codes BACK 4, HOME 3 and MENU 82.
		tv.expect("[P]", "[K,0,4]", "[K,0,3]", "[K,0,82]");
		host.findViewById(R.id.voice_control).performClick();
		assertEquals(SpeechRecognizerActivity.class.getName(),
				shadowOf(host).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}
}
