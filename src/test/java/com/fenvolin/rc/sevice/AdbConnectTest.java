package com.fenvolin.rc.sevice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tvstub.TvDiscovery;
import tvstub.TvStub;
import unnamed.ConnectType;
import unnamed.ConnectionListener;
import unnamed.ConnectionState;
import unnamed.DeviceInfo;
import unnamed.DiscoveryType;

/** J4: an ADB-found TV gets the TV-side app copied, installed and started over adb, then is connected. */
@RunWith(RobolectricTestRunner.class)
public class AdbConnectTest {

	@Test
	public void adbFoundTvIsStartedThenConnected() throws Exception {
		final String host = "127.0.0.6";
		final TvStub tv = new TvStub(host, "ADB电视", 0, 7, "TvStub", "Box");
		ServerSocket adb = TvDiscovery.adb(host, 5555, () -> {
			try {
				tv.announce();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		RemoteService service = Robolectric.setupService(RemoteService.class);
		final List<ConnectionState> states = new CopyOnWriteArrayList<>();
		final DeviceInfo[] last = new DeviceInfo[1];
		service.addConnectionListener(new ConnectionListener() {
			@Override
			public void onConnectionStateChanged(ConnectType type, DeviceInfo device, ConnectionState state) {
				if (type != ConnectType.Minior_KD) {
					states.add(state);
					last[0] = device;
				}
			}

			@Override
			public void onDeviceChanged(DeviceInfo device) {
			}
		});
		DeviceInfo found = new DeviceInfo();
		found.ip = host;
		found.port = 5555;
		found.discoveryType = DiscoveryType.ADB;
		try {
			service.connectAdb(found);
			for (int i = 0; i < 300 && !states.contains(ConnectionState.Connected); i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(50);
			}
			assertEquals(List.of(ConnectionState.ADBStarting, ConnectionState.ADBStartSuccess,
					ConnectionState.Connecting, ConnectionState.Connected), states.subList(0, 4));
			assertEquals(tv.getPort(), last[0].port);
		} finally {
			service.release();
			adb.close();
			tv.stop();
		}
	}
}
