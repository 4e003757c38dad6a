package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The text protocol lines that each command writes through TextMessageWriter. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProtocolLineTest {

	private static String write(ArrowAction... actions) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		TextMessageWriter writer = new TextMessageWriter(out);
		for (ArrowAction action : actions) {
			writer.write2(action);
		}
		writer.flush2();
		return out.toString();
	}

	@Test
	public void keysPointerAppsAndCleanWriteTheirLines() throws Exception {
		assertEquals("[K,0,19]\r\n[K,1,22]\r\n[K,2,66]\r\n[K,0,24]\r\n",
				write(RemoteKey.KDKB_CLICK_UP, RemoteKey.KDKB_BG_RIGHT, RemoteKey.KDKB_END_OK,
						RemoteKey.KDKB_VOLUME_UP));
		assertEquals("[P,3,5,-3]\r\n[P]\r\n[K,0,21]\r\n",
				write(InputEvent.KDMSMOVE.setCoordinates(5, -3), InputEvent.KDMSCLICK, InputEvent.KDKBLEFT));
		assertEquals("[A,1,com.tv.player]\r\n[E,1]\r\n",
				write(ActionEvent.APP_OPEN.setExtra("com.tv.player"), MemCleanEvent.MEMCLEAN));
	}

	@Test
	public void nullCommandWritesNothing() throws Exception {
		assertEquals("", write((ArrowAction) null));
	}
}
