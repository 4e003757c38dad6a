/*
 * Opens web screens through open() with a title and url extra, then reads what each screen shows
 * and what its WebView last loaded. On the feedback screen the test drives the WebViewClient by
 * hand. A start, an error and a finish leave the WebView invisible, while a later start and finish
 * without an error make it visible. The cinema screen ignores the passed title and url: it shows
 * its own title, loads a query url built from its own parameters, and registers a JavascriptBridge
 * under the name kd.
 */
package com.fenvolin.rc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.fenvolin.rc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.JavascriptBridge;

/** Each web page screen loads its url under its title and shows it once loaded; the cinema page gets the kd bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

	/**
	 * Both screens get the same extras, so the cinema checks also show which extras that screen
	 * does not use.
	 */
	private static <T extends Activity> T open(Class<T> screen) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
				.putExtra("title", "在线反馈").putExtra("url", "http://help.remote.example/feedback");
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void eachScreenLoadsItsUrlUnderItsTitle() {
		WebViewActivity feedback = open(WebViewActivity.class);
		assertEquals("在线反馈", text(feedback, R.id.title_view));
		assertEquals("http://help.remote.example/feedback",
				shadowOf((WebView) feedback.findViewById(R.id.web_view)).getLastLoadedUrl());
		// a page that failed stays behind the placeholder; the next one that loads shows
		WebView web = feedback.findViewById(R.id.web_view);
		WebViewClient client = shadowOf(web).getWebViewClient();
		// The client's callbacks are called directly, so the page state changes without any
		// network.
		client.onPageStarted(web, "http://help.remote.example/feedback", null);
		client.onReceivedError(web, WebViewClient.ERROR_CONNECT, "down", "http://help.remote.example/feedback");
		client.onPageFinished(web, "http://help.remote.example/feedback");
		// An error between start and finish keeps the page hidden even after it finishes.
		assertEquals(View.INVISIBLE, web.getVisibility());
		client.onPageStarted(web, "http://help.remote.example/feedback", null);
		client.onPageFinished(web, "http://help.remote.example/feedback");
		assertEquals(View.VISIBLE, web.getVisibility());

		FenvolinCinemaActivity cinema = open(FenvolinCinemaActivity.class);
		WebView page = cinema.findViewById(R.id.web_view);
		assertEquals("影院", text(cinema, R.id.title_view));
		assertEquals("http://api.cinema-service.example/api/program_list?channel=default&ip=null&platform=android&ver=1"
				+ "&src=com.fenvolin.rc", shadowOf(page).getLastLoadedUrl());
		// The bridge is looked up by the name the page's scripts use, kd.
		assertTrue(shadowOf(page).getJavascriptInterface("kd") instanceof JavascriptBridge);
	}
}
