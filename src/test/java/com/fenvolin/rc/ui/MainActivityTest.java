/*
 * Opens MainActivity through open(), which advances the looper clock before and after the build,
 * and pairs it with a TvSession. The tests then drive the screen through clicks, dialogs,
 * broadcasts and activity results. click() performs one click, idles the looper 100 ms and returns
 * the next activity the application was asked to start, so each assertion reads the intent that
 * one click caused. Started activities queue in the application shadow, so a test that cares about
 * a later one must read or clear the earlier ones. Every test assigns session first because
 * tearDown closes it.
 */
package com.fenvolin.rc.ui;

import static com.fenvolin.rc.sevice.RemoteServiceTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.fenvolin.rc.BaseApplication;
import com.fenvolin.rc.R;
import com.fenvolin.rc.sevice.RemoteService;
import com.fenvolin.rc.speech.SpeechRecognizerActivity;
import com.fenvolin.rc.web.bean.MarketAppBean;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.zentevio.rc.ui.CaptureHintActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tvstub.TvStub;
import unnamed.AppsFragment;
import unnamed.ConnectType;
import unnamed.DeviceInfo;
import unnamed.GestureFragment;
import unnamed.KeyPanelFragment;
import unnamed.PrefUtils;
import unnamed.ProgramListFragment;
import unnamed.SeriesItem;
import unnamed.TouchPadFragment;
import unnamed.TvSession;

/** MainActivity as SplashActivity opens it, connected to the TV stand-in through RemoteService. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private TvSession session;
	private MainActivity main;

	@After
	public void tearDown() throws Exception {
		session.close();
	}

	/** Opens the screen as the splash does after a connect; the clock is past the 2 s of a back press. */
	public static MainActivity open() {
		// Advancing first means a later back press is not counted as the second press inside that
		// window, which is why the back press at the end of the first test only warns.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("update", true);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().visible().get();
		// The 100 ms idle runs the work the activity posts while starting, before any test reads
		// its views.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return main;
	}

	private Intent click(int id) {
		main.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// Robolectric returns null when nothing was started, so callers that chain getComponent or
		// an extra lookup on the result depend on the click having started an activity.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static String screen(Intent started) {
		// The short class name is relative to the package, e.g. ".ui.GuideActivity" for
		// com.fenvolin.rc.ui.GuideActivity.
		return started.getComponent().getShortClassName();
	}

	private Object content() {
		return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	private String title() {
		return ((TextView) main.findViewById(R.id.title_view)).getText().toString();
	}

	/** The title, the menus and every entry, the tabs and shortcuts, back. */
	@Test
	public void menusTabsAndEntriesReachTheirScreens() throws Exception {
		session = new TvSession();
		main = open();
		assertEquals("客厅电视", title());
		// The guide is the first activity in the queue because the screen launches it by itself on
		// this first open.
		assertEquals(".ui.GuideActivity", screen(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
		assertTrue(content() instanceof KeyPanelFragment);
		assertEquals(View.VISIBLE, main.findViewById(R.id.shotcuts).getVisibility());

		SlidingMenu menu = MainActivity.getSlidingMenu(main);
		click(R.id.left_menu_shotcut);
		assertTrue(menu.g());
		// With the left menu showing, a back press closes the menu and does not warn or finish.
		main.onBackPressed();
		assertFalse(menu.g());
		click(R.id.right_menu_shotcut);
		assertTrue(menu.h());
		// the right menu fills the space that the content's offset strip leaves
		View right = menu.c();
		// Both bounds are joined into one string, so a failure shows them together; for a menu 500
		// px wide the right view must span 100 to 500.
		assertEquals(menu.getWidth() / 5 + " " + menu.getWidth(), right.getLeft() + " " + right.getRight());

		Intent tvList = click(R.id.find_devices_tab);
		assertEquals(".ui.TVListActivity", screen(tvList));
		assertTrue(tvList.getBooleanExtra("isFromMain", false) && tvList.getBooleanExtra("isFirstFromMain", false));
		// A second visit carries isFirstFromMain as false; the default of true in the lookup makes
		// the assertion fail if the extra is missing.
		assertFalse(click(R.id.find_devices_tab).getBooleanExtra("isFirstFromMain", true));
		Intent capture = click(R.id.change_device_tab);
		assertEquals(CaptureHintActivity.class.getName(), capture.getComponent().getClassName());
		// assertEquals compares the whole flag set, so the capture hint must be started with
		// no-history and no other flag.
		assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY, capture.getFlags());
		Intent feedback = click(R.id.feedback_tab);
		assertEquals(".ui.WebViewActivity", screen(feedback));
		assertEquals("在线反馈 http://blog.tvremote.example/feedback/",
				feedback.getStringExtra("title") + " " + feedback.getStringExtra("url"));
		assertEquals(".ui.SettingsActivity", screen(click(R.id.settings_tab)));
		assertEquals(".ui.JoystickModeActivity", screen(click(R.id.gamepad_mode_tab)));
		assertEquals(SpeechRecognizerActivity.class.getName(), click(R.id.voice_shotcut).getComponent().getClassName());
		assertEquals(View.GONE, main.findViewById(R.id.shotcuts).getVisibility());

		click(R.id.touch_mode_tab);
		assertTrue(content() instanceof TouchPadFragment);
		click(R.id.gesture_mode_tab);
		assertTrue(content() instanceof GestureFragment);
		click(R.id.app_tab);
		assertTrue(content() instanceof AppsFragment && main.findViewById(R.id.app_tab).isSelected());
		click(R.id.video_tab);
		assertTrue(content() instanceof ProgramListFragment && main.findViewById(R.id.video_tab).isSelected());
		click(R.id.remote_tab_view); // back to the last mode
		// The remote tab brings back gesture mode, the last mode picked before apps and videos,
		// not the key panel.
		assertTrue(content() instanceof GestureFragment && main.findViewById(R.id.remote_tab_view).isSelected());
		click(R.id.key_mode_tab);
		assertTrue(content() instanceof KeyPanelFragment);

		main.onBackPressed(); // no menu showing: the first press only warns
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
	}

	/** The power dialog's shutdown button sends the power key; speed-up cleans a TV with feature 4 only. */
	@Test
	public void shutdownAndSpeedUp() throws Exception {
		session = new TvSession();
		main = open();
		click(R.id.shutdown_tab);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		session.expect("[K,0,26]");
		click(R.id.clean_mem_tab);
		session.expect("[E,1]");

		// A second TV on its own port; the await on the title shows the switch to it has finished
		// before the shortcut is clicked.
		TvStub old = new TvStub("老电视", 0, 3);
		DeviceInfo device = new DeviceInfo();
		device.ip = "127.0.0.1";
		device.port = old.getPort();
		BaseApplication.remoteController.connectDevice(device);
		await(() -> "老电视".equals(title()));
		click(R.id.flight_list_shotcut);
		// On this TV the shortcut is refused with the unsupported-feature toast.
		assertTrue(ShadowToast.showedToast("电视端不支持该功能"));
		old.stop();
	}
	/** An episode picked while the link is up but before the TV's info has come is not played. */
	@Test
	public void anEpisodePickedBeforeTheTvsInfoIsNotPlayed() throws Exception {
		session = new TvSession();
		main = open();
		// Sets the service's device to null while the session's link stays up.
		RemoteService.setDevice(session.service, null);
		SeriesItem episode = new SeriesItem();
		episode.entryId = "101";
		episode.playlinkId = "101-5";
		main.onItemPicked(episode);
		// Idling first runs anything the pick posted, so an empty intents list means nothing was
		// played, not just not yet.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(session.tv.intents().isEmpty());
	}

	/** The link on this screen: a failed minor send asks to reconnect, the dialog gives up, a touch on a key
	 * connects again, a network change probes the link, and the TV's stop returns to the capture hint. */
	@Test
	public void connectionStatesOnTheTitle() throws Exception {
		session = new TvSession();
		main = open();
		// Reports a failed Minior_KD send straight to the service, which raises the reconnect
		// prompt read next.
		RemoteService.notifySendResult(session.service, false, ConnectType.Minior_KD);
		AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
		// The negative button gives up, and after the idle the title shows the connect-failed
		// text.
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("连接失败", title());
		// A raw ACTION_DOWN at (1,1) on the home key is enough to start reconnecting; the title
		// changes at once, before the await for the TV's name.
		main.findViewById(R.id.home_control).dispatchTouchEvent(
				android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals("正在连接…", title());
		await(() -> "客厅电视".equals(title()));

		// Clearing what the TV received first means an empty message found next can only come from
		// the connectivity broadcast's probe.
		session.tv.received.clear();
		main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		await(() -> session.tv.received.contains("[]"));
		// Once the TV stops, the screen finishes and starts the capture hint with clear-top as its
		// only flag.
		session.tv.stop();
		await(main::isFinishing);
		assertEquals("未连接", title());
		Intent capture = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(CaptureHintActivity.class.getName(), capture.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, capture.getFlags());
	}

	/** Other jobs through this screen: the guide once a version, the phone's volume keys when set,
	 * the update dialog, voice results and an app installed from the market. */
	@Test
	public void guideVolumeKeysUpdateAndInstall() throws Exception {
		session = new TvSession();
		// The first open launches the guide; clearing the queue and opening again checks that the
		// second open starts nothing.
		open();
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		main = open();
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN);
		// The preference is written before each key press, so the activity reads the value current
		// at key time.
		PrefUtils.putBoolean(main, PrefUtils.defaultPrefsName, "deviceVolumeKeyControl", false);
		main.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, down); // the setting is off: the phone's own volume
		PrefUtils.putBoolean(main, PrefUtils.defaultPrefsName, "deviceVolumeKeyControl", true);
		// With the setting on, the key is consumed (true) and forwarded to the TV as the message
		// expected next.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, down));
		session.expect("[K,0,24]");

		Intent update = new Intent("com.fenvolin.rc.action.local").putExtra("type", 2).putExtra("updateInfo", "2.0 新功能");
		// A type of 2 with updateInfo raises the update dialog; sendBroadcastSync delivers it
		// before the next line reads the latest dialog.
		LocalBroadcastManager.getInstance(main).sendBroadcastSync(update);
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("2.0 新功能", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
		// This button leads to settings and also starts a service, whose last start intent must
		// carry flag 1.
		dialog.findViewById(R.id.dialog_button_negative).performClick();
		assertEquals(".ui.SettingsActivity", screen(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
		java.util.List<Intent> services = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices();
		assertEquals(1, services.get(services.size() - 1).getIntExtra("flag", 0));

		// the recognizer's results: one market app is installed on the TV; no film found shows the videos tab
		java.util.ArrayList<MarketAppBean> apps = new java.util.ArrayList<>();
		apps.add(new MarketAppBean("电视播放器", "com.tv.player", "", 1, "http://pub.example/p.apk", "", "", 0));
		Intent heard = new Intent().putParcelableArrayListExtra("parcelData", apps);
		// RESULT_APPS with a one-app list makes the screen push that app's package to the TV; the
		// await on pushed covers the time the push takes.
		main.onActivityResult(SpeechRecognizerActivity.REQUEST_SPEECH, SpeechRecognizerActivity.RESULT_APPS, heard);
		await(() -> session.tv.pushed.contains("com.tv.player"));
		heard = new Intent().putExtra(SpeechRecognizerActivity.EXTRA_KEYWORD_ORIGIN, "无此片");
		// RESULT_VIDEOS with only the heard keyword shows the not-found toast and, once the looper
		// runs, switches the content to the videos list.
		main.onActivityResult(SpeechRecognizerActivity.REQUEST_SPEECH, SpeechRecognizerActivity.RESULT_VIDEOS, heard);
		assertTrue(ShadowToast.showedToast("没有找到“无此片”"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(content() instanceof ProgramListFragment);
	}
}
