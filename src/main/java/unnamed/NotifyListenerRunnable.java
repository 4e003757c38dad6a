/*
 * Delivers a string produced by ApkCopyRunnable to the loader's listener through onApkReady,
 * together with the loader's device; nothing happens if the loader holds no reference or the
 * reference no longer yields a listener.
 */
package unnamed;

final class NotifyListenerRunnable implements Runnable {
    final String data;
    final ApkCopyRunnable fetcher;

    NotifyListenerRunnable(ApkCopyRunnable fetcher, String data) {
        this.fetcher = fetcher;
        this.data = data;
    }

    @Override
    public final void run() {
        if (this.fetcher.loader.listenerRef != null) {
            DataListener dataListener = this.fetcher.loader.listenerRef.get();
            if (dataListener != null) {
                dataListener.onApkReady(this.data, this.fetcher.loader.device);
            }
        }
    }
}
