/*
 * Each run sends the key once and then reposts itself on the button's handler 100 ms later, so it
 * repeats until removed from that handler.
 */
package unnamed;

import com.fenvolin.rc.widget.VolumeButton;

/**
 * Sends a held volume button's key every 100 ms until the button removes it.
 */
public final class VolumeRepeatTask implements Runnable {
	final VolumeButton button;
	final RemoteKey key;

	public VolumeRepeatTask(VolumeButton button, RemoteKey key) {
		this.button = button;
		this.key = key;
	}

	@Override
	public final void run() {
		button.dispatchAction(key);
		button.getHandler().postDelayed(this, 100L);
	}
}
