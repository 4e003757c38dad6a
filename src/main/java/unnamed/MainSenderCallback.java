/*
 * Relays main sender results to the listener. A send failure reports onMainClosed and then
 * onError, and then disconnects everything, which also emits onConnect(false, Main_KD).
 */
package unnamed;

final class MainSenderCallback implements SenderCallback {
    final ConnectionManager manager;
    final ConnectType type;
    MainSenderCallback(ConnectionManager manager, ConnectType type) {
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
        if (manager.listener != null) {
            manager.listener.onMainClosed(type);
            manager.listener.onError(type);
        }
        manager.disconnect();
    }
}
