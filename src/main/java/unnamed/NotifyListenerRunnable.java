package unnamed;

final class NotifyListenerRunnable implements Runnable {
    final String data;
    final ApkCopyRunnable fetcher;

    NotifyListenerRunnable(ApkCopyRunnable apkCopyRunnable, String str) {
        this.fetcher = apkCopyRunnable;
        this.data = str;
    }

    @Override
    public final void run() {
        if (this.fetcher.loader.listenerRef != null) {
            DataListener dataListener = (DataListener) this.fetcher.loader.listenerRef.get();
            if (dataListener != null) {
                dataListener.onApkReady(this.data, this.fetcher.loader.device);
            }
        }
    }
}
