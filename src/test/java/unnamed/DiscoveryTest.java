package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.fenvolin.rc.R;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.jmdns.ServiceInfo;
import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.impl.ServiceInfoImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Discovery's rules: the UDP announcement formats, the mDNS record and the device list's merge and state rules. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest {

	private static void send(String from, String text) throws Exception {
		// Binding to the given loopback address makes it the datagram's sender; port 0 takes any
		// free port.
		try (DatagramSocket s = new DatagramSocket(new InetSocketAddress(from, 0))) {
			byte[] b = text.getBytes("UTF-8");
			s.send(new DatagramPacket(b, b.length, InetAddress.getByName("127.0.0.1"), 9898));
		}
	}

	@Test
	public void announcementsInBothFormatsGiveDevicesAtTheirSenderAddress() throws Exception {
		// A concurrent map, because the searcher's callback runs on the listening thread.
		final Map<String, DeviceInfo> found = new ConcurrentHashMap<>();
		final UdpSearcher finder = new UdpSearcher(info -> found.put(info.ip, info));
		Thread listening = new Thread(finder::listenForDevices);
		listening.start();
		// Up to 25 rounds, 200 ms apart, resent until both devices are seen, because the first
		// datagrams may go out before the listening thread has bound its socket.
		for (int i = 0; i < 25 && !(found.containsKey("127.0.0.2") && found.containsKey("127.0.0.3")); i++) {
			send("127.0.0.2", "KD{\"name\":\"客厅\",\"ip\":\"10.0.0.9\",\"port\":\"9100\",\"http_port\":\"9101\",\"MANUFACTURER\":\"Xiaomi\"}");
			// The comma form with six fields: the port comes from the second field, the name from
			// the third and the protocol version 7 from the last.
			send("127.0.0.3", "1,8080,书房,a,5,7");
			// Three fields, and then a line with only a version_code; neither may give a device
			// for 127.0.0.4.
			send("127.0.0.4", "1,8080,TV");
			send("127.0.0.4", "{\"version_code\":\"x\"}");
			Thread.sleep(200);
		}
		// stop ends the listening loop, and join waits at most 2 s for the thread.
		finder.stop();
		listening.join(2000);
		assertNull(found.get("127.0.0.4"));
		DeviceInfo json = found.get("127.0.0.2");
		assertEquals("客厅", json.name);
		assertEquals(9100, json.port);
		assertEquals("9101", json.httpPort);
		// The JSON form carries no version field, yet it gives protocol version 6.
		assertEquals(6, json.protocolVersion);
		// The MANUFACTURER field makes this device a direct connect.
		assertTrue(json.isDirectConnect());
		assertEquals(DiscoveryType.UDP, json.discoveryType);
		DeviceInfo old = found.get("127.0.0.3");
		assertEquals("书房", old.name);
		assertEquals(8080, old.port);
		assertEquals(7, old.protocolVersion);
		assertEquals(ConnectionState.Unconnect, old.state);
	}

	private static ServiceEvent event(final ServiceInfo info) {
		// The event carries only the info: its type and name come from it, getDNS is null and
		// clone returns the same object.
		return new ServiceEvent(info) {
			@Override
			public JmDNS getDNS() {
				return null;
			}

			@Override
			public String getType() {
				return info.getType();
			}

			@Override
			public String getName() {
				return info.getName();
			}

			@Override
			public ServiceInfo getInfo() {
				return info;
			}

			@Override
			public ServiceEvent clone() {
				return this;
			}
		};
	}

	@Test
	public void mdnsRecordGivesDeviceAndOneWithoutAddressIsDropped() throws Exception {
		final List<DeviceInfo> found = new CopyOnWriteArrayList<>();
		MdnsFinder finder = new MdnsFinder();
		// The field is set directly, so any device the listener accepts reaches the found list.
		finder.discoveryManager = new DiscoveryManager(found::add);
		Map<String, String> props = new HashMap<>();
		props.put("MANUFACTURER", "Xiaomi");
		props.put("MODEL", "MiBOX3");
		props.put("http_port", "9201");
		props.put("profile", "0");
		props.put("version", "v7");
		props.put("version_code", "3");
		// getInetAddresses is overridden to return one loopback address; the other record has
		// none.
		ServiceInfo withAddress = new ServiceInfoImpl("_kdrc._tcp.local.", "卧室", "", 9200, 0, 0, false, props) {
			@Override
			public InetAddress[] getInetAddresses() {
				return new InetAddress[] {new InetSocketAddress("127.0.0.5", 0).getAddress()};
			}
		};
		ServiceInfo without = new ServiceInfoImpl("_kdrc._tcp.local.", "无地址", "", 9300, 0, 0, false, props);
		MdnsListener listener = new MdnsListener(finder);
		// The record without an address goes first, so the single result must come from the second
		// one.
		listener.onServiceEvent(event(without), false);
		listener.onServiceEvent(event(withAddress), false);
		assertEquals(1, found.size());
		DeviceInfo d = found.get(0);
		assertEquals("127.0.0.5", d.ip);
		assertEquals(9200, d.port);
		assertEquals("9201", d.httpPort);
		// The record's properties give type 1 and protocol version 0.
		assertEquals(1, d.type);
		assertEquals(0, d.protocolVersion);
		assertEquals(DiscoveryType.MDNS, d.discoveryType);
	}

	private static DeviceInfo device(String ip, String name, DiscoveryType type, int version) {
		DeviceInfo d = new DeviceInfo();
		d.ip = ip;
		d.name = name;
		d.discoveryType = type;
		d.protocolVersion = version;
		return d;
	}

	@Test
	public void deviceListMergesByAddressAndKeepsOneConnectedRow() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		DeviceAdapter adapter = new DeviceAdapter(activity);
		adapter.addOrUpdateDevice(device("127.0.0.2", "旧名", DiscoveryType.MDNS, 5));
		adapter.addOrUpdateDevice(device("127.0.0.3", "书房", DiscoveryType.UDP, 7));
		adapter.addOrUpdateDevice(device("127.0.0.2", "ADB", DiscoveryType.ADB, 9));
		DeviceInfo update = device("127.0.0.2", "客厅", DiscoveryType.UDP, 8);
		update.channel = "kd";
		update.port = 9000;
		adapter.addOrUpdateDevice(update);
		assertEquals(2, adapter.getCount());
		assertEquals("客厅", adapter.getDevice(0).name);
		assertEquals(8, adapter.getDevice(0).protocolVersion);
		assertEquals("kd 9000", adapter.getDevice(0).channel + " " + adapter.getDevice(0).port);

		// Row 1 is marked connected, then row 0 is set to ADBStarting; row 1 must fall back to
		// Unconnect, so only one row is ever in progress or connected.
		adapter.getDevice(1).state = ConnectionState.Connected;
		adapter.updateConnectionState(device("127.0.0.2", null, null, 0), ConnectionState.ADBStarting);
		assertEquals(ConnectionState.Unconnect, adapter.getDevice(1).state);
		FrameLayout parent = new FrameLayout(activity);
		View row = adapter.getView(0, null, parent);
		Button connect = row.findViewById(R.id.btn_connect);
		// While starting, the row's connect button reads as connecting.
		assertEquals(activity.getString(R.string.connecting), connect.getText().toString());
		adapter.updateConnectionState(device("127.0.0.2", null, null, 0), ConnectionState.Connected);
		// Passing the old row back as the convertView reuses it, so connect is still the same
		// button when its visibility is read; once connected, the button is hidden and iv_select
		// shows.
		row = adapter.getView(0, row, parent);
		assertEquals(View.GONE, connect.getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.iv_select).getVisibility());
	}
}
