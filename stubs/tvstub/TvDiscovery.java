package tvstub;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;

/**
 * TV stand-in, the part that lets the phone find it (a device: plain, not the real TV app).
 * announce: the device-info JSON as a UDP datagram from the TV's own loopback address to
 * 127.0.0.1:9898 once a second; adb: an ADB port that answers the adb stand-in (stubs/bin/adb)
 * and starts the TV app on "am start" once an APK was installed; mdns: registers
 * _kdrc._tcp.local. with jmdns, only when the system property mdns.enabled is set (runs set it
 * inside a network namespace of their own, as mDNS multicasts).
 */
public final class TvDiscovery {
    public static final int ANNOUNCE_PORT = 9898;

    public static Thread announce(final String host, final String json) {
        Thread t = new Thread("tv announce " + host) {
            @Override
            public void run() {
                try (DatagramSocket socket = new DatagramSocket(new InetSocketAddress(host, 0))) {
                    byte[] data = json.getBytes(StandardCharsets.UTF_8);
                    InetAddress to = InetAddress.getByName("127.0.0.1");
                    while (!isInterrupted()) {
                        socket.send(new DatagramPacket(data, data.length, to, ANNOUNCE_PORT));
                        Thread.sleep(1000);
                    }
                } catch (Exception e) {
                    // interrupted or closed: the announcements end
                }
            }
        };
        t.setDaemon(true);
        t.start();
        return t;
    }

    /** Answers one line per connection: connect, install <apk> <size>, am start -n <component>. */
    public static ServerSocket adb(String host, int port, final Runnable onStart) throws Exception {
        final ServerSocket server = new ServerSocket();
        server.bind(new InetSocketAddress(host, port));
        Thread t = new Thread("tv adb " + host) {
            boolean installed, started;

            @Override
            public void run() {
                while (!server.isClosed()) {
                    try (Socket s = server.accept()) {
                        BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                        PrintWriter out = new PrintWriter(s.getOutputStream(), true);
                        String line = in.readLine();
                        System.out.println("TV adb: " + line);
                        if (line == null) {
                            continue;
                        } else if (line.equals("connect")) {
                            out.println("device");
                        } else if (line.startsWith("install ")) {
                            installed = true;
                            out.println("Success");
                        } else if (line.startsWith("am start -n ") && installed) {
                            out.println("Starting: Intent { cmp=" + line.substring(12) + " }");
                            if (!started) {
                                started = true;
                                onStart.run();
                            }
                        } else {
                            out.println("Error: " + line);
                        }
                    } catch (Exception e) {
                        // closed: the ADB port ends
                    }
                }
            }
        };
        t.setDaemon(true);
        t.start();
        return server;
    }

    public static JmDNS mdns(String host, String name, int port, Map<String, String> props) throws Exception {
        if (!Boolean.getBoolean("mdns.enabled")) {
            return null;
        }
        JmDNS jmdns = JmDNS.create(InetAddress.getByName(host));
        jmdns.registerService(ServiceInfo.create("_kdrc._tcp.local.", name, port, 0, 0, props));
        return jmdns;
    }
}
