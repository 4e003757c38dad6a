/*
 * Receives the outcome of a socket connect attempt with its writer, reader and socket.
 */
package unnamed;

import java.io.BufferedReader;
import java.net.Socket;

public interface ConnectCallback {
	void onConnectResult(boolean success, ConnectType type, MessageWriter out, BufferedReader in, Socket socket);
}
