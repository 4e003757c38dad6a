/*
 * Reports a reader's end to its callback on the main thread. The error is not passed on, and once
 * quit() clears the callback nothing runs.
 */
package unnamed;

final class ReaderErrorTask implements Runnable {
	final SocketReader reader;

	final Exception error;

	ReaderErrorTask(SocketReader reader, Exception error) {
		this.reader = reader;
		this.error = error;
	}

	@Override
	public void run() {
		if (reader.callback != null) {
			if (reader.callback != null) {
				reader.callback.onClosed();
			}
		}
	}
}
