/*
 * Any cancel of the dialog, such as the back key, calls TVListActivity.scheduleRefresh for the
 * activity that owns it.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenvolin.rc.ui.TVListActivity;

public final class TVListDialogCancelListener implements DialogInterface.OnCancelListener {
    final TVListActivity activity;

    public TVListDialogCancelListener(TVListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        TVListActivity.scheduleRefresh(activity);
    }
}
