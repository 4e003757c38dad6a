/*
 * Runs the TV list screen against TvStub instances that announce themselves. In setUp, Wi-Fi is
 * marked as the active network and a bound RemoteService is installed as the app's controller.
 * findDevices starts two announcing TVs, opens the list the way the main screen's menu does, and
 * awaits both rows plus the footer. Since row order follows arrival, rowOf finds rows by address.
 * The tests cover row contents, connecting, the help footer, the low-version dialog, the
 * empty-list path, and ADB-found TVs whose start succeeds, never announces or fails. tearDown
 * releases the service and stops whichever TVs a test created.
 */
package com.fenvolin.rc.ui;

import static com.fenvolin.rc.sevice.RemoteServiceTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvolin.rc.BaseApplication;
import com.fenvolin.rc.R;
import com.fenvolin.rc.sevice.RemoteService;
import com.zentevio.rc.ui.ConnectHelpActivity;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import tvstub.TvDiscovery;
import tvstub.TvStub;
import unnamed.ConnectionController;
import unnamed.ConnectionState;
import unnamed.DeviceInfo;
import unnamed.DiscoveryType;

/** "Find devices" lists the TVs that announce themselves, connects one and opens the remote. */
@RunWith(RobolectricTestRunner.class)
public class TVListActivityTest {
	private RemoteService service;
	private TvStub living, bedroom;

	@Before
	public void setUp() {
		// Marking Wi-Fi as active and connected comes before any activity is built; the offline
		// test clears it again to take the no-network path.
		ConnectivityManager cm = (ConnectivityManager) BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		service = Robolectric.setupService(RemoteService.class);
		// The bound service's binder becomes the controller that the list connects through and
		// whose state the tests await.
		BaseApplication.remoteController = (ConnectionController) service.onBind(null);
	}

	@After
	public void tearDown() throws Exception {
		service.release();
		for (TvStub tv : new TvStub[] { living, bedroom }) {
			// Each TV may be null because only some tests create one or both.
			if (tv != null) tv.stop();
		}
	}

	/** Two TVs announce themselves; "find devices" is opened as MainActivity's right menu opens it. */
	private TVListActivity findDevices() throws Exception {
		living = new TvStub("127.0.0.2", "客厅电视", 0, 6, "Letv", "X60");
		bedroom = new TvStub("127.0.0.3", "卧室电视", 0, 5, "Himedia", "Q5");
		living.announce();
		bedroom.announce();
		// Both extras are true, as the main screen sends them on its first visit.
		TVListActivity list = Robolectric.buildActivity(TVListActivity.class, new Intent().putExtra("isFromMain", true)
				.putExtra("isFirstFromMain", true)).setup().get();
		// two TVs and the footer
		await(() -> list.<ListView>findViewById(R.id.listview1).getCount() == 3);
		return list;
	}

	private static View row(TVListActivity list, int position) {
		ListView listView = list.findViewById(R.id.listview1);
		// Builds a new row view from the adapter on each call, without layout, so a row read
		// before a state change never updates; tests fetch the row again after connecting.
		return listView.getAdapter().getView(position, null, listView);
	}

	/** The row of the TV at this address, -1 if none (TVs are listed in the order they were found). */
	private static int rowOf(TVListActivity list, String ip) {
		for (int i = 0; i < TVListActivity.getAdapter(list).getCount(); i++) {
			if (TVListActivity.getAdapter(list).getDevice(i).ip.equals(ip)) return i;
		}
		return -1;
	}

	/** Lists a TV that the ADB finder found at 127.0.0.8 and presses its "connect". */
	private static void connectAdbFoundTv(TVListActivity list) {
		DeviceInfo found = new DeviceInfo();
		found.ip = "127.0.0.8";
		found.port = 5555;
		found.discoveryType = DiscoveryType.ADB;
		// The ADB-found device goes straight into the adapter, and connect is pressed on row 0, so
		// this helper relies on that device being the first row.
		TVListActivity.getAdapter(list).addOrUpdateDevice(found);
		row(list, 0).findViewById(R.id.btn_connect).performClick();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void listsBothTvsWithHelpConnectsOneAndItsRowOpensTheRemote() throws Exception {
		TVListActivity list = findDevices();
		int living = rowOf(list, "127.0.0.2");
		View first = row(list, living), second = row(list, rowOf(list, "127.0.0.3"));
		// Name and address are joined so one assertion covers both; the address text carries an
		// "IP:" prefix.
		assertEquals("客厅电视 IP:127.0.0.2", text(first, R.id.tv_name) + " " + text(first, R.id.tv_ip));
		assertEquals("卧室电视 IP:127.0.0.3", text(second, R.id.tv_name) + " " + text(second, R.id.tv_ip));
		// Each logo follows the brand its TvStub was created with, so the two rows get different
		// drawables.
		assertEquals(R.drawable.letv_n, shadowOf(((ImageView) first.findViewById(R.id.iv_logo)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.hi_media_n, shadowOf(((ImageView) second.findViewById(R.id.iv_logo)).getDrawable()).getCreatedFromResId());
		// Row 2 is the footer after the two TVs; clicking it opens the web help page titled with
		// menu_deviceNotFound_4.
		row(list, 2).performClick();
		Intent help = shadowOf(list).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), help.getComponent().getClassName());
		assertEquals(list.getString(R.string.menu_deviceNotFound_4), help.getStringExtra("title"));

		// The connect button of a row built earlier still starts the connection; the selected mark
		// is then read from a freshly built row.
		first.findViewById(R.id.btn_connect).performClick();
		await(() -> BaseApplication.remoteController.getConnectionState() == ConnectionState.Connected);
		assertEquals(list.getString(R.string.state_connected), text(list.getWindow().getDecorView(), R.id.tv_list_status_text));
		assertEquals(View.VISIBLE, row(list, living).findViewById(R.id.iv_select).getVisibility());
		ListView listView = list.findViewById(R.id.listview1);
		// Clicking the connected TV's row, with the id equal to its position, starts MainActivity
		// and finishes the list.
		listView.performItemClick(row(list, living), living, living);
		assertEquals(MainActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		assertTrue(list.isFinishing());
	}

	@Test
	public void aTvTooOldShowsTheUpdateDialog() throws Exception {
		TVListActivity list = findDevices();
		// Connecting to the second TV raises the low-version dialog whose message is checked next.
		row(list, rowOf(list, "127.0.0.3")).findViewById(R.id.btn_connect).performClick();
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(list.getString(R.string.tv_version_low_msg), shadowOf(dialog).getMessage().toString());
		// The negative button makes the list send KDUPDATE to the TV; after 300 ms on the looper
		// clock the list opens the main screen all the same.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		await(() -> bedroom.received.contains("KDUPDATE"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(MainActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void noTvFoundEndsOnConnectHelp() throws Exception {
		// Built without isFirstFromMain and with no TV announcing.
		TVListActivity list = Robolectric.buildActivity(TVListActivity.class, new Intent().putExtra("isFromMain", true)).setup().get();
		// the announcements are awaited for 5 s
		Thread.sleep(5000);
		await(() -> list.isFinishing());
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(ConnectHelpActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("mode", 0));
		// the empty list's help grid: one icon a brand, each opening its page
		GridView brands = list.findViewById(R.id.listview2);
		// The grid holds thirteen brand icons, and a click on the first passes its page url to the
		// next activity.
		assertEquals(13, brands.getAdapter().getCount());
		brands.getAdapter().getView(0, null, brands).performClick();
		assertEquals("http://api.remote-help.example/methods/mibox", shadowOf(list).getNextStartedActivity().getStringExtra("url"));
	}

	@Test
	public void anAdbFoundTvIsStartedOverAdbAndItsStatesReachTheList() throws Exception {
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setInetAddress(InetAddress.getByName("127.0.0.9"));
		shadowOf((WifiManager) BaseApplication.getInstance().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		living = new TvStub("127.0.0.8", "新电视", 0, 6, "Letv", "X60");
		// Opens a listener at the TV's address on the ADB port; the callback announces the TV, so
		// the announcement only comes after the ADB start.
		ServerSocket adb = TvDiscovery.adb("127.0.0.8", 5555, () -> {
			try {
				living.announce();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		// The finally block closes the listener even when an assertion fails, leaving the port
		// free for the next test.
		try {
			TVListActivity list = Robolectric.buildActivity(TVListActivity.class, new Intent().putExtra("isFromMain", true)).setup().get();
			await(() -> rowOf(list, "127.0.0.8") >= 0);
			int tv = rowOf(list, "127.0.0.8");
			// Before the TV announces, its row shows the default device name; once connected, the
			// controller reports the TV's own name.
			assertEquals(list.getString(R.string.rc_default_device_name), text(row(list, tv), R.id.tv_name));
			row(list, tv).findViewById(R.id.btn_connect).performClick();
			// Right after the click, the button and the status both show connecting, read from
			// freshly built views.
			assertEquals(list.getString(R.string.connecting), ((Button) row(list, tv).findViewById(R.id.btn_connect)).getText().toString());
			assertEquals(list.getString(R.string.state_connecting), text(list.getWindow().getDecorView(), R.id.tv_list_status_text));
			// A back press while connecting does not finish the list; in the failure tests the
			// same press does.
			list.onBackPressed();
			assertFalse(list.isFinishing());
			await(() -> BaseApplication.remoteController.getConnectionState() == ConnectionState.Connected);
			assertEquals(View.VISIBLE, row(list, tv).findViewById(R.id.iv_select).getVisibility());
			assertEquals("新电视", BaseApplication.remoteController.getCurrentDevice().name);
		} finally {
			adb.close();
		}
	}

	@Test
	public void anAdbStartedTvThatNeverAnnouncesFailsAndLeavesTheListUsable() throws Exception {
		// The callback does nothing, so the TV never announces itself.
		ServerSocket adb = TvDiscovery.adb("127.0.0.8", 5555, () -> {});
		try {
			TVListActivity list = Robolectric.buildActivity(TVListActivity.class, new Intent().putExtra("isFromMain", true)).setup().get();
			connectAdbFoundTv(list);
			// the TV's announcement is awaited for 10 s
			for (int i = 0; i < 75 && BaseApplication.remoteController.getConnectionState() != ConnectionState.ConnectFailed; i++) {
				Thread.sleep(200);
				shadowOf(Looper.getMainLooper()).idle();
			}
			await(() -> BaseApplication.remoteController.getConnectionState() == ConnectionState.ConnectFailed);
			assertEquals(list.getString(R.string.state_connect_failed), text(list.getWindow().getDecorView(), R.id.tv_list_status_text));
			// The row's button returns to the connect label, so the TV can be tried again.
			assertEquals(list.getString(R.string.connect), ((Button) row(list, 0).findViewById(R.id.btn_connect)).getText().toString());
			list.onBackPressed();
			assertTrue(list.isFinishing());
		} finally {
			adb.close();
		}
	}

	@Test
	public void offlineNothingIsSearchedAndAFailedAdbStartLeavesTheListUsable() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the list shows network_error_tip and leaves empty_view invisible
		// instead of searching.
		shadowOf(cm).setActiveNetworkInfo(null);
		TVListActivity list = Robolectric.buildActivity(TVListActivity.class, new Intent().putExtra("isFromMain", true)).setup().get();
		assertEquals(list.getString(R.string.network_error_tip), ShadowToast.getTextOfLatestToast());
		assertEquals(View.INVISIBLE, list.findViewById(R.id.empty_view).getVisibility());

		// an ADB-found TV whose adb doesn't answer
		connectAdbFoundTv(list);
		// No ADB listener is opened in this test, so the start fails and the state becomes
		// ADBStartFailed.
		await(() -> BaseApplication.remoteController.getConnectionState() == ConnectionState.ADBStartFailed);
		assertEquals(list.getString(R.string.state_connect_failed), text(list.getWindow().getDecorView(), R.id.tv_list_status_text));
		assertEquals(list.getString(R.string.connect), ((Button) row(list, 0).findViewById(R.id.btn_connect)).getText().toString());
		// only the connected TV's row opens the remote
		list.<ListView>findViewById(R.id.listview1).performItemClick(row(list, 0), 0, 0);
		// Row 0's TV is not connected, so clicking it starts nothing.
		assertNull(shadowOf(list).getNextStartedActivity());
		list.onBackPressed();
		assertTrue(list.isFinishing());
	}
}
