/*
 * Reacts to update-check events for UpdateService; an event that arrives with null info is
 * ignored, including one that would stop the service.
 */
package unnamed;

import com.fenvolin.rc.sevice.UpdateService;

public final class UpdateListener implements UpdateCallback {
    final UpdateService service;

    public UpdateListener(UpdateService updateService) {
        this.service = updateService;
    }

    @Override
    public final void onUpdateEvent(int event, UpdateInfo updateInfo) {
        if (updateInfo != null) {
            // 0 stores the info and broadcasts its description, 2 starts the download, 1 and 3
            // stop the service, and any other value does nothing.
            switch (event) {
                case 0:
                    UpdateService.setUpdateInfo(this.service, updateInfo);
                    UpdateService.sendUpdateInfoBroadcast(this.service, updateInfo.getDescription());
                    return;
                case 1:
                    this.service.stopSelf();
                    return;
                case 2:
                    UpdateService.startDownload(this.service, updateInfo);
                    return;
                case 3:
                    this.service.stopSelf();
                    return;
                default:
                    return;
            }
        }
    }
}
