package unnamed;

import android.os.Handler;
import android.os.Looper;

public class HandlerHolder {
    private final String tag = HandlerHolder.class.getSimpleName();
    private WebPage listener;
    private Handler handler;

    public HandlerHolder(WebPage l) {
        this.listener = l;
        // Bound to the main looper, so posted work runs on the UI thread whatever thread
        // constructs this.
        handler = new Handler(Looper.getMainLooper());
    }
}
