/*
 * Turns each line from the main reader into a DeviceInfo for the listener, and tears down every
 * connection when the reader closes.
 */
package unnamed;

final class MainReaderCallback implements ReaderCallback {
    final ConnectionManager manager;
    final ConnectType type;
    MainReaderCallback(ConnectionManager manager, ConnectType type) {
        super();
        this.manager = manager;
        this.type = type;
    }

    @Override
    public void onLine(String line) {
        // Lines the parser rejects, giving null, are dropped without notice.
        DeviceInfo device= DeviceInfoParser.parseDeviceInfo(line);
        if(device!=null&&manager.listener!=null)
        {
            manager.listener.onDevice(device);
        }
    }

    @Override
    public void onClosed() {
        // onMainClosed must precede disconnect(), which clears the listener and would suppress it.
        if (manager.listener != null) {
            manager.listener.onMainClosed(type);
        }
        manager.disconnect();
    }
}
