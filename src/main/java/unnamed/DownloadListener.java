/*
 * Handles the end of an update download. When a checksum is required, the file is checked against
 * it. A verified file is handed to UpdateService for install, and progress is relayed as a
 * percentage broadcast.
 */
package unnamed;

import android.text.TextUtils;

import com.fenvolin.rc.sevice.UpdateService;

import java.io.File;

public final class DownloadListener implements DownloadCallback {
    final UpdateService service;
    UpdateInfo updateInfo;

    public DownloadListener(UpdateService updateService, UpdateInfo updateInfo) {
        this.service = updateService;
        this.updateInfo = updateInfo;
    }

    @Override
    public final void onDownloaded(File file) {
        boolean verified = true;
        // The check is skipped, and the file counts as verified, when the info is null, no
        // checksum is required or the checksum is empty.
        if (file != null && this.updateInfo != null && this.updateInfo.isChecksumRequired() && !TextUtils.isEmpty(this.updateInfo.getChecksum())) {
            if (!this.updateInfo.getChecksum().equals(FileUtils.computeChecksum(file.getAbsolutePath()))) {
                verified = false;
            }
        }
        if (file != null && file.exists() && verified) {
            UpdateService.setApkFile(this.service, file);
            UpdateService.installApk(file);
        }
        // The complete broadcast goes out even when the file is missing or failed the check.
        UpdateService.sendCompleteBroadcast(this.service);
    }

    @Override
    public final void onProgress(int downloaded, int total) {
        // Float division: 512 of 2048 gives 25.0; a total of 0 yields NaN or Infinity rather than
        // an exception.
        UpdateService.sendProgressBroadcast(this.service, downloaded * 100.0F / total);
    }
}
