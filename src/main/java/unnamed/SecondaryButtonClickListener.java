/*
 * Negative-button handler installed by ButtonDialog.setNegativeButton. It runs the caller's
 * listener if one was given and then always cancels the dialog.
 */
package unnamed;

import android.view.View;

final class SecondaryButtonClickListener implements View.OnClickListener {
    final ButtonDialog dialog;
    final View.OnClickListener listener;

    SecondaryButtonClickListener(ButtonDialog dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        if (listener != null) {
            listener.onClick(v);
        }
        dialog.cancel();
    }
}
