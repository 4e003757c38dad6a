/*
 * Presses each key-mode control in MainActivity under Robolectric and collects the key lines the
 * TV receives. press sends a down and an up separated by a chosen hold, running the main looper
 * meanwhile so long-press repeats fire. The pad is given a fixed 300x300 size so that touch points
 * near each edge and at the centre select its arrows and OK. The collected lines are compared in
 * order after the repeats of the held press are removed.
 */
package unnamed;

import static com.fenvolin.rc.sevice.RemoteServiceTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fenvolin.rc.R;
import com.fenvolin.rc.ui.MainActivity;
import com.fenvolin.rc.ui.MainActivityTest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tvstub.TvStub;

/** Key mode in MainActivity: the pad, back, home, menu and volume reach the TV stand-in as protocol lines. */
@RunWith(RobolectricTestRunner.class)
public class KeyRemoteTest {
	private TvSession session;

	/**
	 * Closes the TV session opened by the test.
	 */
	@After
	public void tearDown() throws Exception {
		session.close();
	}

	/**
	 * Runs the main looper for the hold first, so the event's time is down plus heldMs and any
	 * long-press timers fire before the event is sent.
	 */
	private static void touch(View view, long down, int action, float x, float y, long heldMs) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(heldMs));
		MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	/**
	 * Sends a down, then an up after heldMs. The final second of looper time lets the resulting
	 * sends go out.
	 */
	public static void press(View view, float x, float y, long heldMs) {
		long down = SystemClock.uptimeMillis();
		touch(view, down, MotionEvent.ACTION_DOWN, x, y, 0);
		touch(view, down, MotionEvent.ACTION_UP, x, y, heldMs);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void eachKeyReachesTheTv() throws Exception {
		session = new TvSession();
		MainActivity host = MainActivityTest.open();
		TvStub tv = session.tv;
		View pad = host.findViewById(R.id.key_control);
		// Laying out and measuring at 300x300 fixes the pad's bounds: 30 pixels from an edge hits
		// that arrow and 150,150 hits OK.
		pad.layout(0, 0, 300, 300);
		pad.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
		press(pad, 150, 30, 0); // up
		press(pad, 150, 270, 0); // down
		press(pad, 30, 150, 0); // left
		press(pad, 270, 150, 0); // right
		press(pad, 150, 150, 0); // OK
		// Holding for 1200 ms yields repeated [K,1,22] lines and a final [K,2,22], with no
		// [K,0,22] of its own.
		press(pad, 270, 150, 1200); // right, held: repeats, then released
		press(host.findViewById(R.id.back_control), 5, 5, 0);
		press(host.findViewById(R.id.home_control), 5, 5, 0);
		press(host.findViewById(R.id.menu_control), 5, 5, 0);
		press(host.findViewById(R.id.volume_up), 5, 5, 0);
		press(host.findViewById(R.id.volume_down), 5, 5, 0);

		List<String> keys = new ArrayList<>();
		// Polls and moves each received key line into keys. Clearing received stops a line being
		// added twice, and waiting for [K,0,25] (volume down, the last press) means every earlier
		// key has arrived.
		await(() -> {
			tv.received.stream().filter(l -> l.startsWith("[K")).forEach(keys::add);
			tv.received.clear();
			return keys.contains("[K,0,25]");
		});
		// The held press must have produced at least three repeat lines, measured as the drop in
		// size when they are removed.
		int repeats = keys.size();
		keys.removeIf(l -> l.equals("[K,1,22]"));
		assertTrue("held right repeats: " + keys, repeats - keys.size() >= 3);
		assertEquals(List.of("[K,0,19]", "[K,0,20]", "[K,0,21]", "[K,0,22]", "[K,0,66]", "[K,2,22]", "[K,0,4]",
				"[K,0,3]", "[K,0,82]", "[K,0,24]", "[K,0,25]"), keys);
	}
}
