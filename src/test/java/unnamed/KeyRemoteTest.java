package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;

import com.fenvolin.rc.BaseApplication;
import com.fenvolin.rc.R;
import com.fenvolin.rc.sevice.RemoteService;
import com.fenvolin.rc.widget.KeyPanelView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tvstub.TvStub;

/** J7: the key pad and the volume buttons of key mode reach the TV stand-in as protocol lines. */
@RunWith(RobolectricTestRunner.class)
public class KeyRemoteTest {

	/** Holds key mode's layout as MainActivity does, sending each command to the TV. */
	public static class Host extends FragmentActivity implements CommandListener {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.fragment_key_control);
			((KeyPanelView) findViewById(R.id.key_control)).setListener(this);
		}

		@Override
		public void onCommand(ArrowAction action) {
			BaseApplication.remoteController.sendCommand(action);
		}
	}

	private RemoteService service;
	private TvStub tv;

	@After
	public void tearDown() throws Exception {
		service.release();
		tv.stop();
	}

	/** The links work on their own threads: waits for the TV with the main looper running. */
	private static void until(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	private static void touch(View view, long down, int action, float x, float y, long heldMs) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(heldMs));
		MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	private static void press(View view, float x, float y, long heldMs) {
		long down = SystemClock.uptimeMillis();
		touch(view, down, MotionEvent.ACTION_DOWN, x, y, 0);
		touch(view, down, MotionEvent.ACTION_UP, x, y, heldMs);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void eachKeyReachesTheTv() throws Exception {
		tv = new TvStub("客厅电视", 0, 6);
		service = Robolectric.setupService(RemoteService.class);
		BaseApplication.remoteController = (ConnectionController) service.onBind(null);
		DeviceInfo device = new DeviceInfo();
		device.ip = "127.0.0.1";
		device.port = tv.getPort();
		BaseApplication.remoteController.connectDevice(device);
		until(() -> BaseApplication.remoteController.getConnectionState() == ConnectionState.Connected);

		Host host = Robolectric.buildActivity(Host.class).setup().visible().get();
		View pad = host.findViewById(R.id.key_control);
		pad.layout(0, 0, 300, 300);
		pad.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
		press(pad, 150, 30, 0); // up
		press(pad, 150, 270, 0); // down
		press(pad, 30, 150, 0); // left
		press(pad, 270, 150, 0); // right
		press(pad, 150, 150, 0); // OK
		press(pad, 270, 150, 1200); // right, held: repeats, then released
		press(host.findViewById(R.id.volume_up), 5, 5, 0);
		press(host.findViewById(R.id.volume_down), 5, 5, 0);

		List<String> keys = new ArrayList<>();
		until(() -> {
			tv.received.stream().filter(l -> l.startsWith("[K")).forEach(keys::add);
			tv.received.clear();
			return keys.contains("[K,0,25]");
		});
		int repeats = keys.size();
		keys.removeIf(l -> l.equals("[K,1,22]"));
		assertTrue("held right repeats: " + keys, repeats - keys.size() >= 3);
		assertEquals(List.of("[K,0,19]", "[K,0,20]", "[K,0,21]", "[K,0,22]", "[K,0,66]", "[K,2,22]", "[K,0,24]",
				"[K,0,25]"), keys);
	}
}
