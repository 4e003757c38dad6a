/*
 * Connects to a TvStub by its QR code along the real path. The scan hint page opens
 * CaptureActivity, which decodes luminance frames drawn from a ZXing-encoded code, reads the
 * address and port, connects through the RemoteService bound in setup and opens the next screen.
 * @Before binds a fresh RemoteService as BaseApplication.remoteController, and @After releases it
 * and stops the TvStub if a test made one. The other tests cover a failed connect, the direct
 * TV-list button, the hint page's Wi-Fi check, its guide and update dialog, and reading the code
 * through a proxy controller that records connect calls.
 */
package com.zentevio.rc.ui.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.fenvolin.rc.sevice.RemoteServiceTest.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.fenvolin.rc.BaseApplication;
import com.fenvolin.rc.sevice.RemoteService;
import com.fenvolin.rc.sevice.UpdateService;
import com.fenvolin.rc.ui.MainActivity;
import com.fenvolin.rc.ui.TVListActivity;
import com.fenvolin.rc.ui.WebViewActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zentevio.rc.R;
import com.zentevio.rc.ui.CaptureHintActivity;
import com.zentevio.rc.ui.ConnectHelpActivity;

import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import tvstub.TvStub;
import unnamed.ConnectionController;
import unnamed.DeviceInfo;

/** Connecting by the TV's QR code, from the scan hint page through the capture screen. */
@RunWith(RobolectricTestRunner.class)
public class CaptureTest {

	/**
	 * Width and height in pixels of both the QR image and the frame; decodeFrame is given the same
	 * values.
	 */
	private static final int SIZE = 240;

	private RemoteService service;
	private TvStub tv;

	@Before
	public void bindRemoteService() {
		// The host plays the beep: any sound plays.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		shadowOf(Looper.getMainLooper()).idle();
		service = Robolectric.setupService(RemoteService.class);
		// The binder the service returns is the ConnectionController that the screens reach
		// through BaseApplication.
		BaseApplication.remoteController = (ConnectionController) service.onBind(null);
	}

	@After
	public void tearDown() throws Exception {
		service.release();
		if (tv != null) {
			tv.stop();
		}
	}

	/** The TV's code: its IPv4 address as an int (first byte lowest) and its port, both in base 36. */
	private static String code(int a, int b, int c, int d, int port) {
		return "http://tv-remote.example/download?i=" + Integer.toString(a | b << 8 | c << 16 | d << 24, 36)
				+ "&t=" + Integer.toString(port, 36);
	}

	/** A camera preview frame (luminance) showing the QR code of the text. */
	private static byte[] frame(String text) throws Exception {
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE);
		byte[] frame = new byte[SIZE * SIZE];
		for (int y = 0; y < SIZE; y++) {
			for (int x = 0; x < SIZE; x++) {
				// The frame is row-major luminance: a dark module is 0, and a light one is 255,
				// which is stored as the byte -1.
				frame[y * SIZE + x] = (byte) (matrix.get(x, y) ? 0 : 255);
			}
		}
		return frame;
	}

	private static void setWifi(boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Only the Wi-Fi entry changes: it reads as connected or disconnected.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
	}

	/** The screen that the activity starts next, once it does. */
	private static String nextScreen(Activity activity) throws InterruptedException {
		// The next screen only starts after the connection is made, so the test waits for it
		// rather than reading it at once.
		await(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	/**
	 * Goes through the hint page with Wi-Fi on, so its continue button starts CaptureActivity,
	 * then builds the capture screen from that same intent.
	 */
	private static CaptureActivity scanScreen() {
		setWifi(true);
		CaptureHintActivity hint = Robolectric.setupActivity(CaptureHintActivity.class);
		hint.findViewById(R.id.set_up_continue).performClick();
		return Robolectric.buildActivity(CaptureActivity.class, shadowOf(hint).getNextStartedActivity()).setup().get();
	}

	@Test
	public void scanningTheTvsCodeConnectsAndOpensMain() throws Exception {
		tv = new TvStub("客厅电视", 0, 6);
		CaptureActivity capture = scanScreen();
		// A code that is not in the TV's download form is rejected, and the hint panel stays
		// invisible.
		assertFalse(capture.decodeFrame(frame("http://tv-remote.example/help"), SIZE, SIZE));
		assertEquals(View.INVISIBLE, capture.findViewById(R.id.hint_panel).getVisibility());

		assertTrue(capture.decodeFrame(frame(code(127, 0, 0, 1, tv.getPort())), SIZE, SIZE));
		// The status shows connecting at once, before the connect has finished.
		assertEquals(capture.getString(R.string.scan_alert_connecting),
				((TextView) capture.findViewById(R.id.status_view)).getText().toString());
		assertEquals(MainActivity.class.getName(), nextScreen(capture));
		assertTrue(capture.isFinishing());
		// the TV's own device-info line comes over the link
		await(() -> "客厅电视".equals(BaseApplication.remoteController.getCurrentDevice().name));
	}

	@Test
	public void aFailedConnectOpensHelpAndDirectOpensTheTvList() throws Exception {
		int closedPort;
		// Binding a free port on the loopback and closing it at once leaves a port where nothing
		// listens, so the connect fails.
		try (ServerSocket gone = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			closedPort = gone.getLocalPort();
		}
		CaptureActivity capture = scanScreen();
		assertTrue(capture.decodeFrame(frame(code(127, 0, 0, 1, closedPort)), SIZE, SIZE));
		assertEquals(ConnectHelpActivity.class.getName(), nextScreen(capture));

		capture = scanScreen();
		// The scan button skips scanning and opens the TV list with isFromMain set.
		capture.findViewById(R.id.scan_button).performClick();
		Intent list = shadowOf(capture).getNextStartedActivity();
		assertEquals(TVListActivity.class.getName(), list.getComponent().getClassName());
		assertTrue(list.getBooleanExtra("isFromMain", false));
	}

	@Test
	public void hintPageNeedsWifiOffersTheGuideAndShowsTheUpdate() {
		// With Wi-Fi disconnected, continue only shows the Wi-Fi toast and starts no screen.
		setWifi(false);
		CaptureHintActivity hint = Robolectric.buildActivity(CaptureHintActivity.class,
				new Intent().putExtra("update", true)).setup().get();
		// The update extra makes the hint page start UpdateService.
		assertTrue(shadowOf(hint).getAllStartedServices().stream()
				.anyMatch(service -> service.getComponent().getClassName().equals(UpdateService.class.getName())));
		hint.findViewById(R.id.set_up_continue).performClick();
		assertEquals(hint.getString(R.string.scan_apk_alert_wifi), ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(hint).getNextStartedActivity());

		hint.findViewById(R.id.hint_across_display).performClick();
		Intent guide = shadowOf(hint).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), guide.getComponent().getClassName());
		assertEquals("http://tv-remote.example/methods", guide.getStringExtra("url"));

		// A local broadcast of type 2 carrying update info makes the hint page show a dialog once
		// the looper idles.
		LocalBroadcastManager.getInstance(hint).sendBroadcast(new Intent("com.fenvolin.rc.action.local")
				.putExtra("type", 2).putExtra("updateInfo", "新版本 2.0"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void theCodeGivesTheTvAddressAndPort() {
		final List<DeviceInfo> connects = new ArrayList<DeviceInfo>();
		// The proxy records the first argument of each connectDevice call and answers every call
		// with null.
		BaseApplication.remoteController = (ConnectionController) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { ConnectionController.class }, (proxy, method, args) -> {
					if (method.getName().equals("connectDevice")) {
						connects.add((DeviceInfo) args[0]);
					}
					return null;
				});
		CaptureActivity capture = Robolectric.setupActivity(CaptureActivity.class);
		// An address whose last byte is 128 or more is a negative int.
		assertTrue(capture.handleResult(new Result(code(192, 168, 1, 200, 8600), null, null, BarcodeFormat.QR_CODE), null));
		assertEquals("192.168.1.200", connects.get(0).ip);
		assertEquals(8600, connects.get(0).port);
		// This code has no t parameter; it is rejected and no connect is made, so connects keeps
		// one entry.
		assertFalse(capture.handleResult(new Result("http://tv-remote.example/download?i=zz", null, null, BarcodeFormat.QR_CODE), null));
		assertEquals(1, connects.size());
	}
}
