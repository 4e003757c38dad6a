/*
 * Posted by AdbInstallRunnable through AsyncLoader.post, it hands the shell Data to the loader's
 * listener through onData with the loader's device. Delivery is skipped when there is no reference
 * or it no longer yields a listener.
 */
package unnamed;

final class NotifyResultRunnable implements Runnable {
    final Data result;
    final AdbInstallRunnable installRunnable;

    NotifyResultRunnable(AdbInstallRunnable adbInstallRunnable, Data data) {
        this.installRunnable = adbInstallRunnable;
        this.result = data;
    }

    @Override
    public final void run() {
        if (this.installRunnable.loader.listenerRef != null) {
            DataListener dataListener = this.installRunnable.loader.listenerRef.get();
            if (dataListener != null) {
                dataListener.onData(this.result, this.installRunnable.loader.device);
            }
        }
    }
}
