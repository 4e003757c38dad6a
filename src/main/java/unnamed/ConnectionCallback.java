/*
 * Turns connection-layer events into RemoteService state. Each outcome on the main or minor link
 * sets that link's ConnectionState, then notifies the service's listeners with the link type, the
 * new state and the current device. A failed connect goes through the matching closed handler, so
 * a failure and a drop share one path. Arriving device info is stored and starts a heartbeat. A
 * send result picks a toast and reports success or failure back to the service. All state lives in
 * the service; this class holds only the reference.
 */
package unnamed;

import com.fenvolin.rc.sevice.RemoteService;

public final class ConnectionCallback implements ConnectionManagerListener {
    final RemoteService service;

    public ConnectionCallback(RemoteService remoteService) {
        this.service = remoteService;
    }

    @Override
    public final void onConnect(boolean success, ConnectType connectType) {
        // Only a successful main connect remembers the device through LastDeviceStore; the minor
        // link never does.
        if (success) {
            Logger.info("Conn", "conn main ok...");
            RemoteService.setMainState(this.service, ConnectionState.Connected);
            RemoteService.notifyConnectionChanged(this.service, connectType, RemoteService.getMainState(this.service), RemoteService.getDevice(this.service));
            EventTracker.trackEvent(this.service, "连接", "主连接", "成功");
            LastDeviceStore.saveLastDevice(this.service, RemoteService.getDevice(this.service));
            return;
        }
        EventTracker.trackEvent(this.service, "连接", "主连接", "失败");
        // Reuses the closed handler, which sets the main state to Unconnect and notifies listeners
        // with that state.
        onMainClosed(connectType);
    }

    @Override
    public final void onMainClosed(ConnectType connectType) {
        Logger.info("Conn", "conn main break...");
        RemoteService.setMainState(this.service, ConnectionState.Unconnect);
        RemoteService.notifyConnectionChanged(this.service, connectType, RemoteService.getMainState(this.service), RemoteService.getDevice(this.service));
    }

    @Override
    public final void onMinorConnect(boolean success, ConnectType connectType) {
        if (success) {
            Logger.info("Conn", "conn minior ok...");
            RemoteService.setMinorState(this.service, ConnectionState.Connected);
            RemoteService.notifyConnectionChanged(this.service, connectType, RemoteService.getMinorState(this.service), RemoteService.getDevice(this.service));
            EventTracker.trackEvent(this.service, "连接", "辅助连接", "成功");
            return;
        }
        // The state is set here before tracking, and onMinorClosed then sets it again and sends
        // the notification.
        RemoteService.setMinorState(this.service, ConnectionState.Unconnect);
        EventTracker.trackEvent(this.service, "连接", "辅助连接", "失败");
        onMinorClosed(connectType);
    }

    @Override
    public final void onMinorClosed(ConnectType connectType) {
        Logger.info("Conn", "conn minior break...");
        RemoteService.setMinorState(this.service, ConnectionState.Unconnect);
        RemoteService.notifyConnectionChanged(this.service, connectType, RemoteService.getMinorState(this.service), RemoteService.getDevice(this.service));
    }

    @Override
    public final void onDevice(DeviceInfo deviceInfo) {
        Logger.info("Conn", "conn recieve tvinfo...");
        // The device is stored before heartbeat and onDeviceUpdated, so both see the new info; a
        // device lacking feature 6 is still stored and heartbeated, and only a toast reports it.
        RemoteService.setDevice(this.service, deviceInfo);
        this.service.heartbeat();
        RemoteService.onDeviceUpdated(this.service, RemoteService.getDevice(this.service));
        if (!this.service.hasFeature(6)) {
            ToastUtils.showResource(R.string.tv_not_supported);
        }
    }

    @Override
    public final void onSent(ConnectType connectType, Command command) {
        // 0 means no resource toast: the push and watch-video cases show a custom string
        // themselves and leave it at 0, and commands not listed show nothing.
        int toastId = 0;
        Logger.info("RemoteService", "onSendcallback..." + command);
        // Without feature 6 every command gets the not-supported toast; with it, the open and
        // uninstall toasts each cover both the app and the voice variant.
        if (this.service.hasFeature(6)) {
            if (!(command == ActionEvent.APP_OPEN || command == ActionEvent.VOICE_OPEN)) {
                if (!(command == ActionEvent.APP_UNINSTALL || command == ActionEvent.VOICE_UNINSTALL)) {
                    if (command != MemCleanEvent.MEMCLEAN) {
                        if (command != ServerMessage.INSTALLAPP) {
                            if (command != ServerMessage.PUSHBUDING) {
                                if (command == ServerMessage.WATCHVIDEO) {
                                    ToastUtils.showCustom(this.service.getString(R.string.toast_watch_video));
                                }
                            } else {
                                ToastUtils.showCustom(this.service.getString(R.string.toast_push_player));
                            }
                        } else {
                            toastId = R.string.toast_install_app;
                        }
                    } else {
                        toastId = R.string.toast_mem_clean;
                    }
                } else {
                    toastId = R.string.toast_uninstall_app;
                }
            } else {
                toastId = R.string.toast_open_app;
            }
        } else {
            toastId = R.string.tv_not_supported;
        }
        if (toastId != 0) {
            ToastUtils.showResource(toastId);
        }
        // The send is reported as successful whatever toast was chosen, including the
        // not-supported case; failures arrive only through onError.
        RemoteService.notifySendResult(this.service, true, connectType);
    }

    @Override
    public final void onError(ConnectType connectType) {
        RemoteService.notifySendResult(this.service, false, connectType);
    }
}
