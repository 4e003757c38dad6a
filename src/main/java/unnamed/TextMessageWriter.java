/*
 * Writes commands as protocol text lines through a character writer using the platform default
 * charset; flushWriter and closeWriter map to flush and close.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public final class TextMessageWriter extends OutputStreamWriter implements
	MessageWriter {

	public TextMessageWriter(OutputStream out) {
		super(out);
	}

	@Override
	public void writeMessage(Command msg) throws IOException {
		// Null messages are skipped. Text stays buffered until flushWriter().
		if (msg != null) {
			write(msg.toProtocolLine());
		}
	}

	@Override
	public void flushWriter() throws IOException {
		flush();
	}

	@Override
	public void closeWriter() throws IOException {
		close();
	}

}
