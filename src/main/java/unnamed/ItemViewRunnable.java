/*
 * A deferred step whose run sets the stored row view back to VISIBLE; it has to run on the UI
 * thread, since views may only change there.
 */
package unnamed;

import android.view.View;

/**
 * Posted by DeviceAdapter.getView to show a row that it hid while its new IP was bound.
 */
final class ItemViewRunnable implements Runnable {
    final DeviceAdapter adapter;
    final View view;

    ItemViewRunnable(DeviceAdapter adapter, View view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public final void run() {
        view.setVisibility(View.VISIBLE);
    }
}
