/*
 * On confirm, sends the KDUPDATE command through the remote controller. It then cancels the dialog
 * and finally calls TVListActivity.clearDialog for the activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenvolin.rc.BaseApplication;
import com.fenvolin.rc.ui.TVListActivity;

public final class TVListDialogConfirmListener implements DialogInterface.OnClickListener {
    final TVListActivity activity;

    public TVListDialogConfirmListener(TVListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BaseApplication.remoteController.sendCommand(UpdateEvent.KDUPDATE);
        dialog.cancel();
        TVListActivity.clearDialog(this.activity);
    }
}
