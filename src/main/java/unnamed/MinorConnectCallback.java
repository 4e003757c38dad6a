/*
 * Handles the minor connection result on the main thread, storing its sender and reader in the
 * shared ConnectionManager.
 */
package unnamed;

import java.io.BufferedReader;
import java.net.Socket;

final class MinorConnectCallback implements ConnectCallback {
    final ConnectionManager manager;

    MinorConnectCallback(ConnectionManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void onConnectResult(boolean success, ConnectType type, MessageWriter out, BufferedReader in, Socket socket) {
        if (success) {
            if (out != null) {
                // No socket is passed, so this sender's heartbeats skip the urgent byte and only
                // write the heartbeat command.
                manager.minorSender = new SenderThread(type,out, null, new MinorSenderCallback(manager,type));
            }
            if (in != null) {
                manager.minorReader = new SocketReader(in, new MinorReaderCallback(manager, type));
            }
            if (manager.listener != null) {
                // Minor results use onMinorConnect, and a minor failure leaves the main
                // connection running.
                manager.listener.onMinorConnect(true, type);
            }
        } else {
            if (manager.listener != null) {
                manager.listener.onMinorConnect(false, type);
            }
        }
    }
}
