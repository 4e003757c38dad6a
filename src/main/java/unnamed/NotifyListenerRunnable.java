package unnamed;

final class NotifyListenerRunnable implements Runnable {
    final String data;
    final DeviceInfoFetcher fetcher;

    NotifyListenerRunnable(DeviceInfoFetcher deviceInfoFetcher, String str) {
        this.fetcher = deviceInfoFetcher;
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
