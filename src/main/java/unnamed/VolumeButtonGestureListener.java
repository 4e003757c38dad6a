/*
 * Feeds a GestureDetector's taps and long presses to one VolumeButton. A tap dispatches the
 * button's current action once; a long press hands control to VolumeButton.startRepeat.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.fenvolin.rc.widget.VolumeButton;

/**
 * A tap on a volume button sends its key once; a long press starts the repeat.
 */
public final class VolumeButtonGestureListener extends GestureDetector.SimpleOnGestureListener {
	final VolumeButton button;

	public VolumeButtonGestureListener(VolumeButton button) {
		this.button = button;
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent event) {
		button.dispatchAction(VolumeButton.getAction(button));
		// Returning true marks the tap as consumed by this listener.
		return true;
	}

	@Override
	public final void onLongPress(MotionEvent event) {
		VolumeButton.startRepeat(button);
	}
}
