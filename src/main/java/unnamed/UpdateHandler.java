/*
 * Runs on the main looper, so version results posted from any thread reach the callback on the UI
 * thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Turns the version request's result into the checker's callback on the main thread: a version
 * code above the app's own is event 0, any other event 1; a failed request is event 3.
 */
final class UpdateHandler extends Handler {
    final UpdateChecker owner;

    UpdateHandler(UpdateChecker owner) {
        super(Looper.getMainLooper());
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // The callback is read when the message is handled, so clearing it on the checker drops
        // results that are still queued.
        UpdateCallback callback = owner.callback;
        if (callback == null) {
            return;
        }
        // what 0 with an UpdateInfo marks a successful request; anything else is handled as a
        // failure.
        if (msg.what == 0 && msg.obj instanceof UpdateInfo) {
            UpdateInfo info = (UpdateInfo) msg.obj;
            // E.g. a reported 12 against an installed 11 gives 0; 11 against 11 gives 1.
            callback.onUpdateEvent(info.getVersionCode() > DeviceUtil.getVersionCode(owner.context) ? 0 : 1, info);
        } else {
            callback.onUpdateEvent(3, null);
        }
    }
}
