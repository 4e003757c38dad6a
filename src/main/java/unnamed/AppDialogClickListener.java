/*
 * Handles a choice in the long-press dialog that AppsFragment builds for an app entry. When the
 * remote controller is connected, it sends an open or uninstall command carrying the app's package
 * name and asks the web listener to close. The dialog is cancelled in every case.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenvolin.rc.BaseApplication;
import com.fenvolin.rc.R;

final class AppDialogClickListener implements DialogInterface.OnClickListener {

    final AppsFragment owner;
    final AppItem app;

    AppDialogClickListener(AppsFragment owner, AppItem app) {
        this.owner = owner;
        this.app = app;
    }

    @Override
    public final void onClick(DialogInterface dialog, int item) {
        // Nothing is sent while disconnected, but the dialog is still dismissed below.
        if (BaseApplication.remoteController.getConnectionState() == ConnectionState.Connected) {
            // Index 0 is open; every other index from the dialog's item array is treated as
            // uninstall.
            if (item == 0) {
                ToastUtils.showCustom(this.owner.getString(R.string.action_open_app));
                BaseApplication.remoteController.sendCommand(ActionEvent.APP_OPEN.setExtra(app.packageName));
            } else {
                BaseApplication.remoteController.sendCommand(ActionEvent.APP_UNINSTALL.setExtra(app.packageName));
            }
            // webListener is null when the host activity is not a PanelListener.
            if (this.owner.webListener != null)
                this.owner.webListener.onClose();
        }
        dialog.cancel();
    }

}
