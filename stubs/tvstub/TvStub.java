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
 */
package tvstub;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

public class TvStub {
	public final String name;
	public final int version;
	public final String host, manufacturer, model;
	/** Every line received, in order, on any link. */
	public final BlockingQueue<String> received = new LinkedBlockingQueue<String>();
	private final ServerSocket server;
	private final List<Socket> links = new CopyOnWriteArrayList<Socket>();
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

	/** The line a connection gets first, as the app's DeviceInfoParser reads it. */
	protected String deviceInfo() {
		return "{\"name\":\"" + name + "\",\"version\":\"" + version + "\",\"port\":\"" + getPort()
				+ "\",\"MANUFACTURER\":\"" + manufacturer + "\",\"MODEL\":\"" + model + "\",\"BRAND\":\"tvstub\",\"channel\":\"local\",\"version_code\":"
				+ version + "}\n";
	}

	/** Ends every link and stops listening. */
	public void stop() throws IOException {
		server.close();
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
