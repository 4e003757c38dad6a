/*
 * Keeps a WebPage, a tag made from the class's simple name, and a Handler on the main looper for
 * work that must reach the UI thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class JavascriptBridge {
    private final String tag = JavascriptBridge.class.getSimpleName();
    private WebPage page;
    private Handler handler;

    public JavascriptBridge(WebPage page) {
        this.page = page;
        // Bound to the main looper, so posted work runs on the UI thread whatever thread
        // constructs this.
        handler = new Handler(Looper.getMainLooper());
    }
}
