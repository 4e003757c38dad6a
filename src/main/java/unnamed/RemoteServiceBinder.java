/*
 * Binder that exposes a ConnectionController by forwarding every interface call unchanged to the
 * controller given at construction. It adds no state, checks or threading of its own, so
 * arguments, return values and exceptions are exactly the controller's. As an android.os.Binder,
 * it can be handed out as a service's binder, so local clients can call the ConnectionController
 * methods directly. Any change to ConnectionController needs a matching forwarding method here.
 */
package unnamed;

import android.os.Binder;

import com.fenvolin.rc.web.bean.VideoBeanArray;

public final class RemoteServiceBinder extends Binder implements ConnectionController {
    /**
     * Set once in the constructor and never checked for null; a null controller makes every call
     * throw NullPointerException.
     */
    private ConnectionController controller;

    public RemoteServiceBinder(ConnectionController connectionController) {
        this.controller = connectionController;
    }

    @Override
    public final void connectDevice(DeviceInfo deviceInfo) {
        this.controller.connectDevice(deviceInfo);
    }

    @Override
    public final void addConnectionListener(ConnectionListener connectionListener) {
        this.controller.addConnectionListener(connectionListener);
    }

    @Override
    public final void removeConnectionListener(ConnectionListener connectionListener) {
        this.controller.removeConnectionListener(connectionListener);
    }

    @Override
    public final void disconnect() {
        this.controller.disconnect();
    }

    @Override
    public final void sendCommand(Command command) {
        this.controller.sendCommand(command);
    }

    @Override
    public final void addResultListener(ResultCallback resultCallback) {
        this.controller.addResultListener(resultCallback);
    }

    @Override
    public final void removeResultListener(ResultCallback resultCallback) {
        this.controller.removeResultListener(resultCallback);
    }

    @Override
    public final void disconnectDevice(DeviceInfo deviceInfo) {
        this.controller.disconnectDevice(deviceInfo);
    }

    /**
     * The feature number is passed through as is; its meaning is decided by the controller.
     */
    @Override
    public final boolean hasFeature(int i) {
        return this.controller.hasFeature(i);
    }

    @Override
    public final void stopDiscovery() {
        this.controller.stopDiscovery();
    }

    @Override
    public final void addAppListListener(AppListListener appListListener) {
        this.controller.addAppListListener(appListListener);
    }

    @Override
    public final void removeAppListListener(AppListListener appListListener) {
        this.controller.removeAppListListener(appListListener);
    }

    @Override
    public final void heartbeat() {
        this.controller.heartbeat();
    }

    @Override
    public final MarketAppResult getMarketAppResult() {
        // Getters return whatever object the controller returns; nothing is copied or cached here.
        return this.controller.getMarketAppResult();
    }

    @Override
    public final VideoBeanArray getVideoList() {
        return this.controller.getVideoList();
    }

    @Override
    public final DeviceInfo getCurrentDevice() {
        return this.controller.getCurrentDevice();
    }

    @Override
    public final ConnectionState getConnectionState() {
        return this.controller.getConnectionState();
    }

    @Override
    public final void setAutoReconnect(boolean enabled) {
        this.controller.setAutoReconnect(enabled);
    }

    @Override
    public final void setKeepAlive(boolean enabled) {
        this.controller.setKeepAlive(enabled);
    }

    @Override
    public final void startDiscovery() {
        this.controller.startDiscovery();
    }

    @Override
    public final boolean isConnected() {
        return this.controller.isConnected();
    }

    @Override
    public final void activate() {
        this.controller.activate();
    }

    @Override
    public final void release() {
        this.controller.release();
    }

    @Override
    public final void cancel() {
        this.controller.cancel();
    }

    @Override
    public final boolean isPlayerInstalled() {
        return this.controller.isPlayerInstalled();
    }

    @Override
    public final void loadAppList() {
        this.controller.loadAppList();
    }

    @Override
    public final void connectAdb(DeviceInfo deviceInfo) {
        this.controller.connectAdb(deviceInfo);
    }

    @Override
    public final void setVibrateEnabled(boolean enabled) {
        this.controller.setVibrateEnabled(enabled);
    }

    @Override
    public final void setSoundEnabled(boolean enabled) {
        this.controller.setSoundEnabled(enabled);
    }
}
