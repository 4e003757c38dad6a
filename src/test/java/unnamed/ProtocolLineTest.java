package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Protocol lines that no job test sends through TextMessageWriter. */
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

	/** The touch pad's fling arrows are key clicks (its moves, taps and the other commands reach the TV in the job tests). */
	@Test
	public void padArrowsWriteKeyClicks() throws Exception {
		assertEquals("[K,0,21]\r\n", write(InputEvent.KDKBLEFT));
	}

	@Test
	public void nullCommandWritesNothing() throws Exception {
		assertEquals("", write((ArrowAction) null));
	}
}
