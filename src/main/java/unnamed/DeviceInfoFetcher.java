package unnamed;

final class DeviceInfoFetcher implements Runnable {
    final AsyncLoader loader;

    DeviceInfoFetcher(AsyncLoader asyncLoader) {
        this.loader = asyncLoader;
    }

    @Override
    public final void run() {
        AsyncLoader.post(this.loader, new NotifyListenerRunnable(this, AppFileUtil.copyApkFromAssets()));
    }
}
