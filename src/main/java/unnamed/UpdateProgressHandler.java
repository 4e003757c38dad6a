/*
 * Passes progress messages to UpdateView and ignores any message whose what is not 1.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zentevio.update.view.UpdateView;

/**
 * Shows the progress that UpdateView.postProgress sends (message 1, arg1) on the main thread.
 */
public final class UpdateProgressHandler extends Handler {
    final UpdateView view;

    public UpdateProgressHandler(UpdateView view) {
        // The main looper is fixed here, so the handler delivers on the UI thread even when it is
        // built on a worker thread.
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            view.updateProgress(msg.arg1);
        }
    }
}
