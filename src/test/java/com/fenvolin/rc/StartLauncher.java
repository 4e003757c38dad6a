package com.fenvolin.rc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.fenvolin.rc.sevice.RemoteServiceTest.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Looper;
import android.widget.TextView;

import com.fenvolin.rc.sevice.RemoteService;
import com.fenvolin.rc.ui.MainActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.time.Duration;

import tvstub.TvStub;
import unnamed.ConnectionState;
import unnamed.DeviceInfo;
import unnamed.KeyRemoteTest;
import unnamed.LastDeviceStore;

/**
 * The start (README): the host's part of a run. It starts the TV stand-in, hands the bound
 * RemoteService to BaseApplication's bindService (binding is the host's part under Robolectric),
 * launches the manifest's LAUNCHER activity, runs the looper through the splash and the
 * connection, and prints each screen reached. The TV prints what it receives; the web stand-in,
 * reached as the HTTP proxy, prints the requests of the app's web API.
 */
@RunWith(RobolectricTestRunner.class)
public class StartLauncher {
	protected BaseApplication app;
	protected RemoteService service;
	private static String proxyPort;

	@BeforeClass
	public static void startWebStandIn() throws Exception {
		proxyPort = startWebStandIn("stubs/webstub/data");
	}

	/**
	 * Starts the web API stand-in over the data in dir on a free loopback port and makes it the
	 * JVM's HTTP proxy; returns the proxy port it replaced.
	 */
	public static String startWebStandIn(String dir) throws Exception {
		int port;
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		webstub.WebStub.main(new String[] {String.valueOf(port), dir});
		String previous = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		return previous;
	}

	@AfterClass
	public static void restoreProxy() {
		// With no earlier port, nothing is restored.
		if (proxyPort != null) System.setProperty("http.proxyPort", proxyPort);
	}

	@Before
	public void bindRemoteService() {
		app = (BaseApplication) RuntimeEnvironment.getApplication();
		service = Robolectric.setupService(RemoteService.class);
		// Idling runs the work that setupService queued before the bound connections are read.
		shadowOf(Looper.getMainLooper()).idle();
		// the connection that BaseApplication.onCreate passed to bindService gets the service's binder
		for (ServiceConnection c : shadowOf(app).getBoundServiceConnections()) {
			// Every pending connection gets the binder of this one service instance.
			c.onServiceConnected(new ComponentName(app, RemoteService.class), service.onBind(null));
		}
		// Confirms that the connection callback set BaseApplication.remoteController.
		assertNotNull("BaseApplication bound RemoteService", BaseApplication.remoteController);
	}

	/** Launches the LAUNCHER activity, runs the 1.5 s splash and waits for the next screen. */
	protected Intent launch() throws Exception {
		// Filtering by package finds the app's own launcher entry; get(0) requires at least one
		// match.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		String name = app.getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo.name;
		System.out.println("screen: " + name);
		Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launcher).setup();
		// idleFor moves the paused main looper's clock forward 1.5 s, so splash work posted with
		// up to that delay runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		// The one-element array lets the lambda keep the first started Intent. Once it is set,
		// later polls stop calling getNextStartedActivity, which would consume further intents.
		Intent[] started = new Intent[1];
		await(() -> started[0] != null || (started[0] = shadowOf(app).getNextStartedActivity()) != null);
		Intent next = started[0];
		System.out.println("screen: " + next.getComponent().getClassName() + " (update=" + next.getBooleanExtra("update", false) + ")");
		return next;
	}

	@Test
	public void start() throws Exception {
		System.out.println("-- a new user: no last TV");
		// With no stored TV, the splash goes to CaptureHintActivity.
		assertEquals("com.zentevio.rc.ui.CaptureHintActivity", launch().getComponent().getClassName());

		// The tv.name system property can replace the stub's default name.
		TvStub tv = new TvStub(System.getProperty("tv.name", "客厅电视"), 0, 6);
		DeviceInfo last = new DeviceInfo();
		last.ip = "127.0.0.1";
		last.port = tv.getPort();
		last.name = "电视";
		// The stub's port is saved as the last device, so the second launch reaches MainActivity
		// with update true.
		LastDeviceStore.saveLastDevice(app, last);
		System.out.println("-- last TV: " + last.ip + ":" + last.port);
		Intent main = launch();
		assertEquals("com.fenvolin.rc.ui.MainActivity", main.getComponent().getClassName());
		assertTrue(main.getBooleanExtra("update", false));
		// The saved name differs from the stub's, so this waits until the TV's own device info has
		// replaced it.
		await(() -> tv.name.equals(BaseApplication.remoteController.getCurrentDevice().name));
		System.out.println("app holds the TV: " + BaseApplication.remoteController.getCurrentDevice().name);
		MainActivity screen = Robolectric.buildActivity(MainActivity.class, main).setup().visible().get();
		// A further 100 ms of looper time lets MainActivity's posted setup run before its title is
		// read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		System.out.println("MainActivity title: " + ((TextView) screen.findViewById(R.id.title_view)).getText());
		System.out.println("-- pressing back, home, menu, volume up and down");
		// Each control gets a press at (5, 5); only the last key line is awaited, not each press.
		for (int key : new int[] {R.id.back_control, R.id.home_control, R.id.menu_control, R.id.volume_up, R.id.volume_down}) {
			KeyRemoteTest.press(screen.findViewById(key), 5, 5, 0);
		}
		await(() -> tv.received.contains("[K,0,25]"));

		System.out.println("-- the TV stops");
		tv.stop();
		// Stopping the stub closes its side of the link, and the app's state must drop to
		// Unconnect.
		await(() -> BaseApplication.remoteController.getConnectionState() == ConnectionState.Unconnect);
		System.out.println("app state: " + BaseApplication.remoteController.getConnectionState());
	}
}
