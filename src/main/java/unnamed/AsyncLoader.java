package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * 异步请求设备数据
 *
 *
 */
public class AsyncLoader {
    /**
     * Held weakly so the loader does not keep the listener reachable.
     */
    WeakReference<DataListener> listenerRef;
    private final String tag = AsyncLoader.class.getSimpleName();
    DeviceInfo device;
    Handler handler;

    // 切换到主线程执行
    static void post(AsyncLoader loader, Runnable runnable) {
        // Runnables are dropped while handler is null, which is the case until startAsync() sets
        // it.
        if (loader.handler != null && runnable != null) {
            loader.handler.post(runnable);
        }
    }

    public AsyncLoader(DeviceInfo info, DataListener listener) {
        super();
        device = info;
        listenerRef = new WeakReference<DataListener>(listener);
    }

    /**
     * 异步获取数据
     */
    public final void startAsync() {
        // handler is set before the worker thread starts, so worker posts find it. installAsync()
        // does not set it.
        handler = new Handler(Looper.getMainLooper());
        new Thread(new ApkCopyRunnable(this)).start();
    }

    public final void installAsync(String apkPath) {
        new Thread(new AdbInstallRunnable(this, apkPath)).start();
    }


}
