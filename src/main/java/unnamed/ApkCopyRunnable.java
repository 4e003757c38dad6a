/*
 * Copies the APK out of the assets on whatever thread runs it, then gives the result to
 * AsyncLoader.post wrapped in a NotifyListenerRunnable.
 */
package unnamed;

final class ApkCopyRunnable implements Runnable {
    final AsyncLoader loader;

    ApkCopyRunnable(AsyncLoader asyncLoader) {
        this.loader = asyncLoader;
    }

    @Override
    public final void run() {
        AsyncLoader.post(this.loader, new NotifyListenerRunnable(this, AppFileUtil.copyApkFromAssets()));
    }
}
