/*
 * Each run sends its key through the KeyPanelView and reposts itself after 150 ms. The key keeps
 * repeating until the runnable is removed from the view's handler.
 */
package unnamed;

import com.fenvolin.rc.widget.KeyPanelView;

public final class KeyRepeatRunnable implements Runnable {
    final KeyPanelView view;
    RemoteKey key;

    public KeyRepeatRunnable(KeyPanelView view, RemoteKey key) {
        this.view = view;
        this.key = key;
    }

    @Override
    public final void run() {
        this.view.sendKey(this.key);
        this.view.getHandler().postDelayed(this, 150);
    }
}
