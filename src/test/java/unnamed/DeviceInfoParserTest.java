/*
 * Parses single JSON device-info lines with DeviceInfoParser.parseDeviceInfo. It checks the
 * defaults a bare line gets, that profile "2" gives type 1, and that a JSON array or a line with
 * only a version_code gives null.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The TV's device-info line: defaults, profile 2's direct connect (Xiaomi's is in DiscoveryTest), and lines that are no device.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoParserTest {

	@Test
	public void readsTheLineWithItsDefaults() {
		DeviceInfo d = DeviceInfoParser.parseDeviceInfo("{\"name\":\"客厅\"}");
		// The line has no port, so the default 9988 applies, and with no profile the type is 0.
		assertEquals(9988, d.port);
		assertEquals(0, d.type);
		assertEquals(1, DeviceInfoParser.parseDeviceInfo("{\"profile\":\"2\"}").type);
	}

	@Test
	public void rejectsWhatIsNoDevice() {
		assertNull(DeviceInfoParser.parseDeviceInfo("[]")); // the heartbeat
		assertNull(DeviceInfoParser.parseDeviceInfo("{\"version_code\":\"new\"}"));
	}
}
