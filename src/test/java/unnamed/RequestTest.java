/*
 * Runs request objects against an HTTP server on the loopback address under Robolectric. Each
 * request's run() does the network work on the calling thread, while its outcome is delivered only
 * when the main looper is idled. One server per test answers by path: an app list for /app/list, a
 * market list for the rest and a 500 for /broken. It records the last request body in posted so
 * POST bodies can be checked.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenvolin.rc.web.bean.MarketAppBean;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Requests against a loopback HTTP server: results, POST bodies and the error path. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RequestTest {
	/**
	 * Started fresh before each test and stopped after it; base is its address with the real port.
	 */
	private HttpServer server;
	private String base;
	/**
	 * Body of the latest request; an empty string for a GET with no body.
	 */
	private String posted;

	@Before
	public void start() throws Exception {
		// Port 0 lets the system pick a free port, read back into base.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			posted = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
			byte[] body = ("/app/list".equals(path) ? "[{\"package\":\"a.b\",\"label\":\"A\"}]"
					: "[{\"package\":\"com.tv\"}]").getBytes("UTF-8");
			// /broken returns status 500 while still sending the market body, so the request's
			// error path must skip parsing.
			exchange.sendResponseHeaders("/broken".equals(path) ? 500 : 200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	/** A request that keeps what reached its callback. */
	static final class Probe extends ParsedRequest {
		Object result;
		boolean isError;
		int status;
		String error;
		boolean parsed;

		Probe(String url, int tag) {
			super(url, tag);
		}

		@Override
		public Object parseBody(String body) {
			parsed = true;
			return JsonParser.parseMarketAppResult(body);
		}

		@Override
		public void onResponse(Object result, boolean isError, int status, String error) {
			this.result = result;
			this.isError = isError;
			this.status = status;
			this.error = error;
		}
	}

	private static Probe run(String url) {
		// The tag given here must come back on the parsed result.
		Probe probe = new Probe(url, "tv".hashCode());
		probe.run();
		// Status is still 0 right after run because onResponse is posted to the main looper;
		// idling it delivers the outcome.
		assertEquals(0, probe.status); // the outcome waits for the main looper
		shadowOf(Looper.getMainLooper()).idle();
		return probe;
	}

	@Test
	public void parsedResultTakesTheRequestTag() {
		Probe probe = run(base + "/q?kw=tv");
		assertFalse(probe.isError);
		assertEquals(200, probe.status);
		MarketAppResult result = (MarketAppResult) probe.result;
		assertEquals("com.tv", result.apps.get(0).packageName);
		assertEquals("tv".hashCode(), result.tag);
	}

	@Test
	public void httpErrorAndUnreachableHostGiveNoResult() throws Exception {
		Probe probe = run(base + "/broken");
		assertTrue(probe.isError);
		assertEquals(500, probe.status);
		assertNull(probe.result);
		assertFalse(probe.parsed);

		// Opening and closing a socket on port 0 leaves a port with nothing listening, so the
		// connection is refused.
		int closed;
		try (ServerSocket socket = new ServerSocket(0)) {
			closed = socket.getLocalPort();
		}
		probe = run("http://127.0.0.1:" + closed + "/q");
		assertTrue(probe.isError);
		// A failed connection reports status -1 with an error message containing "Connect".
		assertEquals(-1, probe.status);
		assertTrue(probe.error, probe.error.contains("Connect"));
	}

	@Test
	public void appListGetsIconUrlsAndPushPostsTheApp() {
		final ArrayList<ArrayList<AppItem>> got = new ArrayList<>();
		String port = String.valueOf(server.getAddress().getPort());
		// The format string takes host then port. The icon URL is built from the same host and
		// port plus the app's package.
		new AppListRequest("127.0.0.1", port, "http://%s:%s/app/list") {
			@Override
			public void onAppListLoaded(ArrayList<AppItem> list) {
				got.add(list);
			}
		}.run();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("http://127.0.0.1:" + port + "/app/icon?package=a.b", got.get(0).get(0).iconUrl);

		MarketAppBean app = new MarketAppBean("电驴", "com.dianlv.tv", "", 0, "http://d/x.apk", "", "", 0);
		// The push posts form-encoded package and url fields, with the URL percent-encoded, and
		// marks the app INSTALLING.
		new PushAppRequest("127.0.0.1", port, app).run();
		assertEquals(AppStatus.INSTALLING, app.status);
		assertTrue(posted, posted.contains("package=com.dianlv.tv"));
		assertTrue(posted, posted.contains("url=http%3A%2F%2Fd%2Fx.apk"));
	}
}
