package unnamed;

final class MinorSenderCallback implements SenderCallback {
    final ConnectType type;
    final ConnectionManager manager;
    MinorSenderCallback(ConnectionManager manager, ConnectType type) {
        super();
        this.manager = manager;
        this.type = type;
    }

    @Override
    public void onSent(Command msg) {
        if (manager.listener != null) {
            manager.listener.onSent(type, msg);
        }
    }

    @Override
    public void onClosed() {
        // As on minor read close: only the minor pair is quit. The listener then gets onMinorClosed
        // followed by onError.
        if (manager.minorReader != null) {
            manager.minorReader.quit();
            manager.minorReader = null;
        }
        if (manager.minorSender != null) {
            manager.minorSender.quit();
            manager.minorSender = null;
        }
        if (manager.listener != null) {
            manager.listener.onMinorClosed(type);
            manager.listener.onError(type);
        }
    }
}
