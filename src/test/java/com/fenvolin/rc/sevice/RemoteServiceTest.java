/*
 * Drives RemoteService through the ConnectionController that its binder returns. Every listener
 * callback is recorded as text, because callbacks arrive from socket threads. The single test
 * connects to a TvStub on loopback, checks the state order, device name, features and stored last
 * device, sends a key that the TV must receive, then stops the TV and waits for Unconnect. await
 * is public and static, and the other test classes use it too.
 */
package com.fenvolin.rc.sevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import tvstub.TvStub;
import unnamed.ConnectType;
import unnamed.ConnectionController;
import unnamed.ConnectionListener;
import unnamed.ConnectionState;
import unnamed.DeviceInfo;
import unnamed.LastDeviceStore;
import unnamed.RemoteKey;
import unnamed.ResultCallback;

/**
 * RemoteService against the TV stand-in, through its binder as the screens use it.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteServiceTest {
	/**
	 * Copy-on-write, so socket threads can append while the test thread reads and makes sublists.
	 */
	private final List<String> events = new CopyOnWriteArrayList<String>();
	private RemoteService service;
	private TvStub tv;

	/** Runs the main looper until the condition holds (the sockets work on their own threads). */
	public static void await(BooleanSupplier condition) throws InterruptedException {
		// Up to 250 tries of 20 ms (about 5 s), idling the main looper each time so posted
		// callbacks run; the final assert fails the test on timeout.
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	@After
	public void tearDown() throws Exception {
		// Release and stop run even after a failure, so no socket is carried into the next test.
		if (service != null) service.release();
		if (tv != null) tv.stop();
	}

	@Test
	public void connectsKeepsTheTvSendsAndDropsWhenTheTvStops() throws Exception {
		tv = new TvStub("客厅电视", 0, 4);
		service = Robolectric.setupService(RemoteService.class);
		ConnectionController c = (ConnectionController) service.onBind(null);
		c.addConnectionListener(new ConnectionListener() {
			@Override
			public void onDeviceChanged(DeviceInfo info) {
				events.add("device " + info.name);
			}

			@Override
			public void onConnectionStateChanged(ConnectType type, DeviceInfo info, ConnectionState state) {
				events.add(type + " " + state);
			}
		});
		c.addResultListener(new ResultCallback() {
			@Override
			public void onResult(boolean success, ConnectType type) {
				events.add("sent " + success);
			}
		});
		DeviceInfo last = new DeviceInfo();
		last.ip = "127.0.0.1";
		last.port = tv.getPort();
		// A name unlike the stub's lets the test watch the TV's own name take over.
		last.name = "old name";
		c.connectDevice(last);
		await(() -> events.contains("Minior_KD Connected") && events.contains("device 客厅电视"));
		assertEquals(ConnectionState.Connected, c.getConnectionState());
		// Main_KD connects first and the Minior_KD events follow later, so only the first two
		// entries are fixed.
		assertEquals("[Main_KD Connecting, Main_KD Connected]", events.subList(0, 2).toString());
		// the TV's own line names the device and tells its version; it is kept as the last TV
		assertEquals("127.0.0.1", c.getCurrentDevice().ip);
		assertTrue(c.hasFeature(4) && !c.hasFeature(6));
		assertEquals("客厅电视", LastDeviceStore.loadLastDevice(service).name);
		await(c::isPlayerInstalled); // the TV's apps come with its device-info

		c.sendCommand(RemoteKey.KDKB_CLICK_OK);
		// Both are awaited, because the TV receiving the key and the result callback can arrive in
		// either order.
		await(() -> tv.received.contains("[K,0,66]") && events.contains("sent true"));
		assertTrue(tv.received.contains("[]")); // the heartbeat that follows the device-info line

		tv.stop();
		await(() -> c.getConnectionState() == ConnectionState.Unconnect);
		assertTrue(events.contains("Main_KD Unconnect"));
	}
}
