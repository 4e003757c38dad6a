package com.fenvolin.rc.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.fenvolin.rc.BaseApplication;
import com.fenvolin.rc.R;
import com.fenvolin.rc.sevice.RemoteService;
import com.fenvolin.rc.web.bean.VideoBeanArray;

import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import tvstub.TvStub;
import unnamed.ConnectionController;
import unnamed.ConnectionState;
import unnamed.DeviceInfo;

/**
 * J16: the voice screen hears speech.text; keys reach the TV stand-in, a video search goes through
 * the web stand-in (as the HTTP proxy) and returns to the caller, an unknown phrase shows its
 * message.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechRecognizerActivityTest {
	private TvStub tv;

	@Before
	public void connect() throws Exception {
		tv = new TvStub("客厅电视", 0, 6);
		ServerSocket free = new ServerSocket(0);
		int webPort = free.getLocalPort();
		free.close();
		webstub.WebStub.main(new String[] {String.valueOf(webPort)});
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(webPort));

		// The host's part: binding RemoteService to the application.
		shadowOf(Looper.getMainLooper()).idle();
		RemoteService service = Robolectric.setupService(RemoteService.class);
		BaseApplication.remoteController = (ConnectionController) service.onBind(null);
		DeviceInfo device = new DeviceInfo();
		device.ip = "127.0.0.1";
		device.port = tv.getPort();
		BaseApplication.remoteController.connectDevice(device);
		waitFor(() -> BaseApplication.remoteController.getConnectionState() == ConnectionState.Connected
				&& BaseApplication.remoteController.hasFeature(6));
	}

	@After
	public void close() throws Exception {
		BaseApplication.remoteController.release();
		tv.stop();
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		}
		assertTrue(done.getAsBoolean());
	}

	private Activity hear(String text) throws InterruptedException {
		System.setProperty("speech.text", text);
		Activity activity = Robolectric.buildActivity(SpeechRecognizerActivity.class).setup().get();
		waitFor(activity::isFinishing);
		return activity;
	}

	@Test
	public void heardCommandsReachTheTvOrReturnTheirResults() throws Exception {
		hear("返回");
		waitFor(() -> tv.received.contains("[K,0,4]"));

		Activity activity = hear("我想看西游记");
		assertEquals(SpeechRecognizerActivity.MODE_APP, shadowOf(activity).getResultCode());
		Intent data = shadowOf(activity).getResultIntent();
		assertEquals("西游记", data.getStringExtra(SpeechRecognizerActivity.EXTRA_KEYWORD_ORIGIN));
		VideoBeanArray videos = data.getParcelableExtra("parcelData");
		assertEquals("西游记", videos.getVideoBeans().get(0).getTitle());

		hear("今天天气怎么样");
		assertEquals(BaseApplication.getInstance().getString(R.string.speech_unknown_command),
				ShadowToast.getTextOfLatestToast());
	}
}
