package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The TV's device-info line: defaults, the direct-connect rule, and lines that are no device.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoParserTest {

	@Test
	public void readsTheLineWithItsDefaults() {
		DeviceInfo d = DeviceInfoParser.parseDeviceInfo("{\"name\":\"客厅\",\"version\":\"x\",\"http_port\":\"8080\"}");
		assertEquals("客厅", d.name);
		assertEquals(6, d.protocolVersion);
		assertEquals(9988, d.port);
		assertEquals("8080", d.httpPort);
		assertEquals(0, d.type);
		assertEquals(1, DeviceInfoParser.parseDeviceInfo("{\"profile\":\"2\"}").type);
		assertEquals(1, DeviceInfoParser.parseDeviceInfo("{\"MANUFACTURER\":\"Xiaomi Inc\"}").type);
	}

	@Test
	public void rejectsWhatIsNoDevice() {
		assertNull(DeviceInfoParser.parseDeviceInfo("[]"));
		assertNull(DeviceInfoParser.parseDeviceInfo("{\"version_code\":\"new\"}"));
	}
}
