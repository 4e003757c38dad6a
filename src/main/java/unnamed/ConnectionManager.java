/*
 * Process-wide holder of the main and minor sender and reader threads, filled in by the connect
 * callbacks through package fields. connect() starts a SocketConnector whose callback runs on the
 * main thread, builds the threads and notifies the listener. disconnect() tears all four threads
 * down and reports a final main disconnect.
 */
package unnamed;

public final class ConnectionManager {
    public ConnectionManagerListener listener;


    public SenderThread mainSender;
    public SenderThread minorSender;
    SocketReader mainReader ;
    SocketReader minorReader ;




    private static ConnectionManager instance=null;
    /**
     * Lazily creates the single instance; it is synchronized so that concurrent first calls get
     * the same object.
     */
    public static synchronized ConnectionManager getInstance(){
        if(instance==null){
            instance=new ConnectionManager();
        }

        return instance;
    }

    private ConnectionManager() {
    }



    /**
     * Quits and then joins each thread, so the caller blocks until every thread has ended; the
     * callbacks call this on the main thread.
     */
    public final ConnectionManager disconnect() {
        if (mainSender != null) {
            mainSender.quit();
            try {
                mainSender.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mainSender = null;
        }
        if (minorSender != null) {
            minorSender.quit();
            try {
                minorSender.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            minorSender = null;
        }
        if(mainReader!=null){
            mainReader.quit();

            try {
                mainReader.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mainReader = null;
        }
        if(minorReader !=null){
            minorReader.quit();
            try {
                minorReader.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            minorReader = null;
        }
        // The listener always hears onConnect(false, Main_KD), whatever type closed, and is then
        // dropped, so it must be set again before the next connect.
        if(listener !=null){
            listener.onConnect(false, ConnectType.Main_KD);
            listener =null;
        }
        return this;
    }

    /**
     * Opens the main connection of the given type. The result arrives on the main thread through
     * MainConnectCallback.
     */
    public final void connect(final String host, final int port, final ConnectType type) {
        new SocketConnector(type, host, port, new MainConnectCallback(this, host, port))
                .startConnect();
    }

    /**
     * Opens the minor text connection as Minior_KD, reported through MinorConnectCallback.
     */
    public final void connect(final String host, final int port) {
        new SocketConnector(ConnectType.Minior_KD, host, port, new MinorConnectCallback(this))
                .startConnect();
    }

}
