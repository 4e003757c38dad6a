/*
 * UI-thread step posted by InstallStateUpdater that redraws SearchFragment's list after install
 * statuses change.
 */
package unnamed;

final class NotifyAdapterRunnable implements Runnable {

    final InstallStateUpdater owner;

    NotifyAdapterRunnable(InstallStateUpdater owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Any exception, such as a missing adapter, is logged and dropped, so a failed refresh
        // never crashes the UI thread.
        try {
            this.owner.owner.listAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
