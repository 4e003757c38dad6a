/*
 * One-shot thread that opens a TCP connection and wraps its streams according to the connection
 * type. The result is posted to the main looper as a ConnectResultTask: success with the writer
 * and reader, or failure with its exception. Because of this, the callback always runs on the main
 * thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;

public final class SocketConnector extends Thread {
	private String tag;
	ConnectCallback callback;
    private String host;
    private int port;
    private ConnectType type;
    private Socket socket;

    public SocketConnector(ConnectType type, String host,int port, ConnectCallback callback) {
        super();
        this.host = host;
        this.port =port;
        this.callback = callback;
        this.type = type;
        this.tag= "Conn "+type.name();
    }
    
    public final void startConnect() {
        this.start();
    }
    
    @Override
    public final void run() {
        try {
            Logger.d(tag, "尝试连接:"+host+"-"+port);
            InetSocketAddress sockAddr = new InetSocketAddress(host, port);
            socket = new Socket();
            // A zero read timeout lets readers block indefinitely, while the connect itself gives
            // up after 5000 ms with an IOException.
            socket.setSoTimeout(0);
            socket.setKeepAlive(true);
            socket.connect(sockAddr, 5000);
            MessageWriter out = null;
            BufferedReader in = null;
            // Main_Mi gets only a binary writer and no reader; both KD types get a text writer and
            // a UTF-8 line reader.
            switch (type) {
                case Main_Mi:
                    out = new BinaryMessageWriter(socket.getOutputStream());
                    break;
                case Main_KD:
                case Minior_KD:
                    out =new TextMessageWriter( socket.getOutputStream());
                    in = new BufferedReader(new InputStreamReader(socket.getInputStream(), Charset.forName("UTF-8")));
                    break;
                default:
                    break;
            }
            Logger.d(tag, type+"_连接成功:"+host+"-"+port);
            // The socket itself is not passed on; callers get only the wrapped streams.
            postResult(true,type,out,in,null);
        } catch (final IOException e) {
        	Logger.d(tag, type+"_连接失败:"+host+"-"+port);
            e.printStackTrace();
            try {
                // A failed attempt closes the partly opened socket before reporting failure.
                socket.close();
            } catch (IOException closeError) {
                closeError.printStackTrace();
            }
            postResult(false, type,null,null,e);
        }
    }
    
    private void postResult(final boolean success, final ConnectType type, final MessageWriter out, final BufferedReader in,Exception e){
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new ConnectResultTask(this,success , type, out,in,e));
    }


}
