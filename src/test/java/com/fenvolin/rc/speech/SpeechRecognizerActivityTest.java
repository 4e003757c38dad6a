package com.fenvolin.rc.speech;

import com.fenvolin.rc.StartLauncher;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.fenvolin.rc.BaseApplication;
import com.fenvolin.rc.R;
import com.fenvolin.rc.ui.MainActivity;
import com.fenvolin.rc.sevice.RemoteServiceTest;
import com.fenvolin.rc.ui.MainActivityTest;
import com.fenvolin.rc.web.bean.VideoBeanArray;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import tvstub.TvStub;
import unnamed.ConnectionState;
import unnamed.TvSession;

/**
 * MainActivity's voice screen hears speech.text; keys reach the TV stand-in, a video search
 * goes through the web stand-in (as the HTTP proxy) and back to MainActivity, which plays a single
 * match or shows the videos; an app to open is compared with the TV's apps; an unknown phrase shows
 * its message.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechRecognizerActivityTest {
	private TvSession session;
	private MainActivity main;
	private final String proxyPort = System.getProperty("http.proxyPort");

	@Before
	public void connect() throws Exception {
		StartLauncher.startWebStandIn("stubs/webstub/data");
		session = new TvSession(new TvStub("客厅电视", 0, 6));
	}

	@After
	public void close() throws Exception {
		session.close();
		if (proxyPort != null) System.setProperty("http.proxyPort", proxyPort);
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Up to 200 rounds of a 25 ms sleep, each moving the main looper's clock 100 ms so delayed
		// posts also run; await, by contrast, only idles.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		}
		assertTrue(done.getAsBoolean());
	}

	/**
	 * Taps MainActivity's voice shortcut; the voice screen it opens hears text (once the TV's app
	 * list has reached it) and its result goes back to MainActivity.
	 */
	private Activity hear(String text) throws InterruptedException {
		System.setProperty("speech.text", text);
		main.findViewById(R.id.voice_shotcut).performClick();
		// The voice screen is started for a result, so its Intent comes from the result queue.
		Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
		SpeechRecognizerActivity activity = Robolectric.buildActivity(SpeechRecognizerActivity.class, intent).setup().get();
		// This loop ends quietly if the app list never arrives; the waitFor below is what fails.
		for (int i = 0; i < 200 && SpeechRecognizerActivity.getTvApps(activity) == null; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		waitFor(activity::isFinishing);
		// Without a result intent, nothing is delivered back to MainActivity.
		if (shadowOf(activity).getResultIntent() != null) {
			shadowOf(main).receiveResult(intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
			shadowOf(Looper.getMainLooper()).idle();
		}
		return activity;
	}

	@Test
	public void heardCommandsReachTheTvOrReturnTheirResults() throws Exception {
		main = MainActivityTest.open();
		TvStub tv = session.tv;
		hear("返回");
		waitFor(() -> tv.received.contains("[K,0,4]"));

		// a single match plays on the TV, more open the videos tab with them
		hear("我想看大闹天宫");
		waitFor(() -> !tv.intents().isEmpty());
		hear("我想看西游记");
		// The videos tab's arguments carry the keyword and the parcelled matches that
		// VideoSearchFragment reads.
		Bundle args = main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getArguments();
		assertEquals("西游记", args.getString(SpeechRecognizerActivity.EXTRA_KEYWORD_ORIGIN));
		VideoBeanArray videos = args.getParcelable("parcelData");
		assertEquals(2, videos.getVideoBeans().size());

		// the app named is compared with the TV's app list (within a quarter of its pinyin)
		hear("打开电驴");
		waitFor(() -> tv.received.contains("[V,1,电驴]"));
		hear("打开象棋");
		assertEquals(BaseApplication.getInstance().getString(R.string.speech_no_match),
				ShadowToast.getTextOfLatestToast());

		// 连接 connects the last TV again after the link went down
		session.service.release();
		hear("连接");
		RemoteServiceTest.await(() -> BaseApplication.remoteController.getConnectionState() == ConnectionState.Connected);

		hear("今天天气怎么样");
		assertEquals(BaseApplication.getInstance().getString(R.string.speech_unknown_command),
				ShadowToast.getTextOfLatestToast());
	}

	/** Closed before it starts to listen, the voice screen hears nothing and no longer takes the TV's apps. */
	@Test
	public void aClosedVoiceScreenNeitherListensNorTakesTheTvsApps() throws Exception {
		System.setProperty("speech.text", "返回");
		ActivityController<SpeechRecognizerActivity> screen = Robolectric.buildActivity(SpeechRecognizerActivity.class).setup();
		SpeechRecognizerActivity activity = screen.get();
		// Destroyed before any app list arrives; the field is then cleared so that a later set
		// would show.
		screen.pause().stop().destroy();
		SpeechRecognizerActivity.setTvApps(activity, null);
		boolean[] loaded = {false};
		// A separate listener confirms that the app list was delivered before the checks.
		BaseApplication.remoteController.addAppListListener(apps -> loaded[0] = true);
		BaseApplication.remoteController.loadAppList();
		waitFor(() -> loaded[0]);
		// A further second of looper time lets any delayed work of the destroyed screen run first.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		assertNull(SpeechRecognizerActivity.getSearchTask(activity));
		assertNull(SpeechRecognizerActivity.getTvApps(activity));
	}
}
