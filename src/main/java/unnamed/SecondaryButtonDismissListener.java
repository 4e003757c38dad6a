/*
 * Default negative-button handler set in the ButtonDialog constructor; a click only cancels the
 * dialog.
 */
package unnamed;

import android.view.View;

final class SecondaryButtonDismissListener implements View.OnClickListener {
    final ButtonDialog dialog;

    SecondaryButtonDismissListener(ButtonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.cancel();
    }
}
