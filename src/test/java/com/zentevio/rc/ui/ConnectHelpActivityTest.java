/*
 * Opens ConnectHelpActivity in both of its modes and checks its title, hint, links and where its
 * buttons and back key go. Each page gets an extra naming CaptureHintActivity as the screen it
 * came from. In mode 1 the hint names the current Wi-Fi SSID and is updated when a connectivity
 * broadcast arrives; next restarts the TV list search and passes the origin on, and back returns
 * to the origin. In mode 0 there is no hint, and both next and back go to the capture screen, with
 * back clearing the stack above it.
 */
package com.zentevio.rc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import com.fenvolin.rc.ui.TVListActivity;
import com.fenvolin.rc.ui.WebViewActivity;
import com.zentevio.rc.R;
import com.zentevio.rc.ui.capture.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;

/** The connect help page after a failed search (mode 1) and after a failed scan (mode 0). */
@RunWith(RobolectricTestRunner.class)
public class ConnectHelpActivityTest {

	/**
	 * The origin extra carries the class name of the screen opened before this one.
	 */
	private static ConnectHelpActivity open(int mode) {
		return Robolectric.buildActivity(ConnectHelpActivity.class, new Intent().putExtra("mode", mode)
				.putExtra("com.zentevio.rc.extra.from", CaptureHintActivity.class.getName())).setup().get();
	}

	private static String text(ConnectHelpActivity help, int id) {
		return ((TextView) help.findViewById(id)).getText().toString();
	}

	/**
	 * Pops the next started intent; each call consumes one.
	 */
	private static Intent next(ConnectHelpActivity help) {
		return shadowOf(help).getNextStartedActivity();
	}

	/**
	 * Gives the shadow WifiInfo the SSID and makes it the WifiManager's current connection.
	 */
	private static void joinWifi(String ssid) {
		WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID(ssid);
		wifi.setWifiEnabled(true);
		shadowOf(wifi).setConnectionInfo(info);
	}

	@Test
	public void afterASearchItNamesTheWifiSearchesAgainAndGoesBack() {
		// The network is joined before the page opens, so its first hint already names it.
		joinWifi("客厅WiFi");
		ConnectHelpActivity help = open(1);
		assertEquals(help.getString(R.string.connect_help_help), text(help, R.id.title));
		assertTrue(text(help, R.id.connect_hint).contains("客厅WiFi"));
		// Changing the network alone is not enough: the connectivity broadcast, delivered once the
		// looper idles, makes the page read the SSID again.
		joinWifi("书房WiFi");
		help.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		ShadowLooper.idleMainLooper();
		assertTrue(text(help, R.id.connect_hint).contains("书房WiFi"));

		// In mode 1 the across-display link opens a page with the guide's url extra.
		help.findViewById(R.id.hint_across_display).performClick();
		assertEquals("http://tv-remote.example/methods", next(help).getStringExtra("url"));
		help.findViewById(R.id.btn_next).performClick();
		Intent again = next(help);
		assertEquals(TVListActivity.class.getName(), again.getComponent().getClassName());
		assertEquals(CaptureHintActivity.class.getName(), again.getStringExtra("com.zentevio.rc.extra.from"));
		// Next also finishes the help page.
		assertTrue(help.isFinishing());

		// A fresh page is needed for back, since the previous one has finished.
		help = open(1);
		help.onBackPressed();
		assertEquals(CaptureHintActivity.class.getName(), next(help).getComponent().getClassName());
		assertTrue(help.isFinishing());
	}

	@Test
	public void afterAScanItExplainsAndReturnsToTheScanner() {
		ConnectHelpActivity help = open(0);
		assertEquals(help.getString(R.string.connect_help_title), text(help, R.id.title));
		// The mode 0 layout has no connect_hint view at all, so findViewById returns null.
		assertNull(help.findViewById(R.id.connect_hint));
		help.findViewById(R.id.hint_across_display).performClick();
		assertEquals(WebViewActivity.class.getName(), next(help).getComponent().getClassName());
		help.findViewById(R.id.btn_next).performClick();
		assertEquals(CaptureActivity.class.getName(), next(help).getComponent().getClassName());

		help = open(0);
		help.onBackPressed();
		Intent back = next(help);
		assertEquals(CaptureActivity.class.getName(), back.getComponent().getClassName());
		// The mask checks only the CLEAR_TOP bit, so other flags may also be set.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
		assertTrue(help.isFinishing());
	}
}
