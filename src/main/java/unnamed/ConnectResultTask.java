/*
 * Delivers a connect result from the connector thread to its callback when run on the main looper.
 */
package unnamed;

import java.io.BufferedReader;
import java.net.Socket;

final class ConnectResultTask implements Runnable {
	final SocketConnector connector;

	final boolean success;

	final ConnectType type;

	final MessageWriter writer;

	final BufferedReader reader;

	final Socket socket;

	final Exception error;

	ConnectResultTask(SocketConnector connector, boolean success, ConnectType type, MessageWriter writer, BufferedReader reader, Exception error) {
		this.connector = connector;

		this.success = success;
		this.type = type;
		this.writer = writer;
		this.reader = reader;
		// The socket handed to callbacks is always null; the error is stored but not forwarded.
		this.socket = null;
		this.error = error;
	}

	@Override
	public void run() {
		if (connector.callback != null){
			connector.callback.onConnectResult(success , type, writer,reader,socket);
		}
	}
}
