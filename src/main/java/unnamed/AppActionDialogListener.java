/*
 * Handles a pick in the app action menu that SearchFragment builds. Item 0 opens the app through
 * the fragment's host and any other item uninstalls it; with no host the pick does nothing. The
 * dialog is cancelled in every case.
 */
package unnamed;

import android.content.DialogInterface;

final class AppActionDialogListener implements DialogInterface.OnClickListener {
    final SearchFragment fragment;
    final AppItem item;

    AppActionDialogListener(SearchFragment fragment, AppItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            if (null != fragment.host) {
                fragment.host.openApp(this.item);
            }
        } else {
            if (null != fragment.host) {
                fragment.host.uninstallApp(this.item);
            }
        }
        dialog.cancel();
    }
}
