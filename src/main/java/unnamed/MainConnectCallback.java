/*
 * Handles the main connection result on the main thread, storing the main sender and, for text
 * links, the main reader in the shared ConnectionManager.
 */
package unnamed;

import java.io.BufferedReader;
import java.net.Socket;

public final class MainConnectCallback implements ConnectCallback {
    final ConnectionManager manager;
    final String host;
    final int port;

    public MainConnectCallback(final ConnectionManager manager, final String host, final int port) {
        super();
        this.manager = manager;
        this.host = host;
        this.port = port;
    }

    @Override
    public void onConnectResult(boolean success, ConnectType type, MessageWriter out, BufferedReader in, Socket socket) {
        if (success) {
            if (out != null) {
                manager.mainSender = new SenderThread(type,out, socket, new MainSenderCallback(manager,type));// 创建发送线程
            }
            // Only Main_KD gets a reader. The binary Main_Mi link has none, so it opens the minor
            // text connection to the same host and port instead.
            if (type == ConnectType.Main_KD) {
                if (in != null) {
                    manager.mainReader = new SocketReader(in, new MainReaderCallback(manager, type));
                }
            } else {
                manager.connect(host, port);
            }
            if (manager.listener != null) {
                manager.listener.onConnect(true, type);
            }
        } else {
            if (manager.listener != null) {
                manager.listener.onConnect(false, type);
            }
            // The listener hears onConnect(false) twice: first with this type, then with Main_KD
            // from disconnect(), which also clears the listener.
            manager.disconnect();
        }
    }
}
