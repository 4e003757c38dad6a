/*
 * Writes Commands with TextMessageWriter to an in-memory stream and compares the protocol text,
 * one CRLF-ended line per command. It then runs a SenderThread on its own looper and checks that
 * each key it writes is reported to the callback once and in order. The report reaches the
 * callback only after the main looper runs.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Protocol lines that no job test sends through TextMessageWriter, and the sender's reports. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProtocolLineTest {

	/**
	 * Writes each command in order, flushes and returns everything written as text.
	 */
	private static String write(Command... actions) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		TextMessageWriter writer = new TextMessageWriter(out);
		for (Command action : actions) {
			writer.writeMessage(action);
		}
		writer.flushWriter();
		return out.toString();
	}

	/** The touch pad's fling arrows are key clicks (its moves, taps and the other commands reach the TV in the job tests). */
	@Test
	public void padArrowsWriteKeyClicks() throws Exception {
		assertEquals("[K,0,21]\r\n", write(InputEvent.KDKBLEFT));
	}

	@Test
	public void nullCommandWritesNothing() throws Exception {
		// A null command adds no bytes.
		assertEquals("", write((Command) null));
	}

	/** Two keys sent before the main thread runs: each is reported sent, in order. */
	@Test
	public void eachSentKeyIsReportedOnce() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		List<Command> sent = new ArrayList<>();
		SenderThread sender = new SenderThread(ConnectType.Main_KD, new TextMessageWriter(out), null, new SenderCallback() {
			@Override
			public void onSent(Command msg) {
				sent.add(msg);
			}

			@Override
			public void onClosed() {
			}
		});
		// The sender's handler exists only once its thread's looper is ready, so sending before
		// then has nowhere to go.
		while (sender.handler == null) {
			Thread.sleep(10);
		}
		sender.send(RemoteKey.KDKB_HOME);
		sender.send(RemoteKey.KDKB_BACK);
		// Waits until both lines, 18 bytes in all, have been written.
		while (out.size() < "[K,0,3]\r\n[K,0,4]\r\n".length()) {
			Thread.sleep(10);
		}
		Thread.sleep(50);
		// The onSent reports are delivered when the main looper runs, so sent stays empty until
		// this idle.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList(RemoteKey.KDKB_HOME, RemoteKey.KDKB_BACK), sent);
		sender.quit();
	}
}
