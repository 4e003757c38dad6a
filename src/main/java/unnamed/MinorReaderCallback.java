/*
 * Forwards parsed device lines from the minor reader to the listener. On close it tears down only
 * the minor sender and reader.
 */
package unnamed;

final class MinorReaderCallback implements ReaderCallback {
    final ConnectionManager manager;
    final ConnectType type;
    MinorReaderCallback(ConnectionManager manager, ConnectType type) {
        super();
        this.manager = manager;
        this.type = type;
    }

    @Override
    public void onLine(String line) {
        DeviceInfo device= DeviceInfoParser.parseDeviceInfo(line);
        if(device!=null&&manager.listener!=null)
        {
            manager.listener.onDevice(device);
        }
    }

    @Override
    public void onClosed() {
        if (manager.minorReader != null) {
            // The threads are quit without a join and their fields cleared, so the main connection
            // and its threads are untouched; the listener then hears onMinorClosed.
            manager.minorReader.quit();
            manager.minorReader = null;
        }
        if (manager.minorSender != null) {
            manager.minorSender.quit();
            manager.minorSender = null;
        }

        if (manager.listener != null) {
            manager.listener.onMinorClosed(type);
        }
    }
}
