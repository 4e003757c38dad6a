/*
 * Hands one read line to the reader's callback on the main thread, and does nothing once quit()
 * has cleared the callback.
 */
package unnamed;

final class ReaderLineTask implements Runnable {
	final SocketReader reader;

	final String line;

	ReaderLineTask(SocketReader reader, String line) {
		this.reader = reader;
		this.line = line;
	}

	@Override
	public void run() {
		if (reader.callback != null) {
			if (reader.callback != null) {
				reader.callback.onLine(line);
			}
		}
	}
}
