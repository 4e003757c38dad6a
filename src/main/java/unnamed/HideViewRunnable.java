/*
 * Runnable that hides the key panel fragment's hint view by setting it to GONE.
 */
package unnamed;

import android.view.View;

final class HideViewRunnable implements Runnable {
    final KeyPanelFragment owner;

    HideViewRunnable(KeyPanelFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.hintView.setVisibility(View.GONE);
    }
}
