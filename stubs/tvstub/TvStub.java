/*
 * TV stand-in (the TV box is a device that can't be had here): a plain TV that speaks the app's
 * text protocol on 127.0.0.1. Each connection first gets the TV's device-info JSON line (the
 * fields unnamed.DeviceInfoParser reads); every protocol line the app sends is printed as
 * "TV <name> received: <line>"; a link stays open until the app closes it or the TV stops.
 *
 *   java -cp target/classes:<jmdns jar> tvstub.TvStub [name, default 客厅电视] [port, default 9988; 0 any]
 *       [version, default 6] [host, default 127.0.0.1; any 127.0.0.x] [manufacturer] [model] [adb port]
 *
 * Found by the phone (TvDiscovery): it announces its device-info line to 127.0.0.1:9898 from its
 * host address and registers mDNS (inside the run's own network namespace only); given an adb
 * port, it is a TV without the app: it only answers adb there, and announces once adb started it.
 *
 * Tests start it in-process (new TvStub(name, 0, version)) and read what it received.
 * Its HTTP side (TvApps, below) serves the TV's apps from stubs/tvstub/apps.txt.
 */
package tvstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import javax.imageio.ImageIO;

public class TvStub {
	public final String name;
	public final int version;
	public final String host, manufacturer, model;
	/** Every line received, in order, on any link. */
	public final BlockingQueue<String> received = new LinkedBlockingQueue<String>();
	private final ServerSocket server;
	private final List<Socket> links = new CopyOnWriteArrayList<Socket>();
	/** The TV's apps and its HTTP port. */
	final TvApps apps;
	/** The packages pushed to the TV, in order. */
	public final BlockingQueue<String> pushed = new LinkedBlockingQueue<String>();
	private Thread announcer;

	public TvStub(String name, int port, int version) throws IOException {
		this("127.0.0.1", name, port, version, "TvStub", "Box");
	}

	public TvStub(String host, String name, int port, int version, String manufacturer, String model) throws IOException {
		this.name = name;
		this.version = version;
		this.host = host;
		this.manufacturer = manufacturer;
		this.model = model;
		server = new ServerSocket(port, 50, InetAddress.getByName(host));
		apps = new TvApps(name, host, pushed, Paths.get(System.getProperty("tv.apps", "stubs/tvstub/apps.txt")));
		start(this::acceptLinks);
		System.out.println("TV " + name + " listening on " + host + ":" + getPort() + ", version " + version);
	}

	/** Announces this TV by UDP (and mDNS where the run allows it). */
	public void announce() throws Exception {
		announcer = TvDiscovery.announce(host, deviceInfo().trim());
		TvDiscovery.mdns(host, name, getPort(), java.util.Map.of("MANUFACTURER", manufacturer, "MODEL", model,
				"BRAND", "tvstub", "channel", "local", "profile", "0", "version", "" + version,
				"version_code", "" + version, "http_port", "0"));
	}

	public int getPort() {
		return server.getLocalPort();
	}

	/** The intents posted to the TV's /app/doIntent, for tests. */
	public BlockingQueue<String> intents() {
		return apps.intents;
	}

	/** The line a connection gets first, as the app's DeviceInfoParser reads it. */
	protected String deviceInfo() {
		return "{\"name\":\"" + name + "\",\"version\":\"" + version + "\",\"port\":\"" + getPort()
				+ "\",\"http_port\":\"" + apps.getPort() + "\",\"MANUFACTURER\":\"" + manufacturer + "\",\"MODEL\":\"" + model + "\",\"BRAND\":\"tvstub\",\"channel\":\"local\",\"version_code\":"
				+ version + "}\n";
	}

	/** Ends every link and stops listening. */
	public void stop() throws IOException {
		server.close();
		apps.stop();
		if (announcer != null) {
			announcer.interrupt();
		}
		for (Socket s : links) {
			s.close();
		}
		System.out.println("TV " + name + " stopped");
	}

	private void acceptLinks() {
		try {
			while (true) {
				Socket s = server.accept();
				links.add(s);
				System.out.println("TV " + name + " connected: " + s.getRemoteSocketAddress());
				start(() -> serve(s));
			}
		} catch (IOException closed) {
			// stop() closed the server socket
		}
	}

	private void serve(Socket s) {
		try (Socket link = s) {
			OutputStream out = link.getOutputStream();
			out.write(deviceInfo().getBytes(StandardCharsets.UTF_8));
			out.flush();
			BufferedReader in = new BufferedReader(new InputStreamReader(link.getInputStream(), StandardCharsets.UTF_8));
			for (String line; (line = in.readLine()) != null;) {
				System.out.println("TV " + name + " received: " + line);
				received.add(line);
			}
			System.out.println("TV " + name + " link closed by the app");
		} catch (IOException e) {
			System.out.println("TV " + name + " link ended: " + e.getMessage());
		} finally {
			links.remove(s);
		}
	}

	private static void start(Runnable r) {
		Thread t = new Thread(r, "tvstub");
		t.setDaemon(true);
		t.start();
	}

	public static void main(String[] args) throws Exception {
		TvStub tv = new TvStub(args.length > 3 ? args[3] : "127.0.0.1", args.length > 0 ? args[0] : "客厅电视",
				args.length > 1 ? Integer.parseInt(args[1]) : 9988, args.length > 2 ? Integer.parseInt(args[2]) : 6,
				args.length > 4 ? args[4] : "TvStub", args.length > 5 ? args[5] : "Box");
		if (args.length > 6) {
			TvDiscovery.adb(tv.host, Integer.parseInt(args[6]), () -> {
				try {
					tv.announce();
				} catch (Exception e) {
					e.printStackTrace();
				}
			});
		} else {
			tv.announce();
		}
		Thread.sleep(Long.MAX_VALUE);
	}
}

/**
 * The TV's apps over HTTP on the TV's address (its http_port): GET /app/list (the apps, as
 * unnamed.JsonParser.parseAppList reads them), /app/icon?package= (a plain square in the app's own
 * colour), /app/info?package= (one app; 404 when it isn't installed) and the push, POST
 * /app/install (package, name, url): the TV prints it, and the app is listed from then on; POST
 * /app/doIntent?method= (data: the intent's JSON, datasign): the TV prints the intent it would start.
 * Rows of the apps file: package, label, version, tab-separated.
 */
class TvApps {
	private final String tvName;
	/** package -> {label, version} */
	private final Map<String, String[]> apps = new LinkedHashMap<String, String[]>();
	private final BlockingQueue<String> pushed;
	/** The intents posted to /app/doIntent, each as "method data". */
	final BlockingQueue<String> intents = new LinkedBlockingQueue<String>();
	private final HttpServer server;

	TvApps(String tvName, String host, BlockingQueue<String> pushed, Path file) throws IOException {
		this.tvName = tvName;
		this.pushed = pushed;
		if (Files.exists(file)) {
			for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
				String[] r = line.split("\t");
				if (r.length == 3 && !line.startsWith("#")) {
					apps.put(r[0], new String[] { r[1], r[2] });
				}
			}
		}
		server = HttpServer.create(new InetSocketAddress(host, 0), 0);
		server.createContext("/app/", this::handle);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	void stop() {
		server.stop(0);
	}

	private static Map<String, String> params(String raw) {
		Map<String, String> q = new LinkedHashMap<String, String>();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return q;
	}

	private static String json(String pkg, String[] app) {
		return "{\"package\":\"" + pkg + "\",\"component\":\"" + pkg + "/.Main\",\"label\":\"" + app[0]
				+ "\",\"version\":" + app[1] + "}";
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> q = params(ex.getRequestURI().getRawQuery());
		String[] app = apps.get(q.get("package"));
		int status = 200;
		byte[] body;
		if (path.equals("/app/list")) {
			StringBuilder list = new StringBuilder();
			for (Map.Entry<String, String[]> a : apps.entrySet()) {
				list.append(list.length() == 0 ? "" : ",").append(json(a.getKey(), a.getValue()));
			}
			body = ("[" + list + "]").getBytes(StandardCharsets.UTF_8);
		} else if (path.equals("/app/icon") && app != null) {
			BufferedImage icon = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
			int rgb = Color.HSBtoRGB((q.get("package").hashCode() & 0xff) / 255f, 0.6f, 0.8f);
			for (int i = 0; i < 48 * 48; i++) {
				icon.setRGB(i % 48, i / 48, rgb);
			}
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(icon, "png", png);
			body = png.toByteArray();
		} else if (path.equals("/app/info") && app != null) {
			body = json(q.get("package"), app).getBytes(StandardCharsets.UTF_8);
		} else if (path.equals("/app/install") && "POST".equals(ex.getRequestMethod())) {
			Map<String, String> p = params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			System.out.println("TV " + tvName + " push: " + p.get("package") + " " + p.get("name") + " " + p.get("url"));
			apps.put(p.get("package"), new String[] { p.get("name"), "0" });
			pushed.add(p.get("package"));
			body = "ok".getBytes(StandardCharsets.UTF_8);
		} else if (path.equals("/app/doIntent") && "POST".equals(ex.getRequestMethod())) {
			Map<String, String> p = params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			System.out.println("TV " + tvName + " intent (" + q.get("method") + "): " + p.get("data"));
			intents.add(q.get("method") + " " + p.get("data"));
			body = "ok".getBytes(StandardCharsets.UTF_8);
		} else {
			status = 404;
			body = "not found".getBytes(StandardCharsets.UTF_8);
		}
		System.out.println("TV " + tvName + " http: " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
