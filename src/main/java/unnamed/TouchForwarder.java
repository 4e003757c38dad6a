/*
 * Touch listener that tells the fragment's touch-panel callback when a press starts and ends,
 * without consuming the event.
 */
package unnamed;

import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.View;

final class TouchForwarder implements View.OnTouchListener {

    final BaseFragment owner;
    /**
     * Always true, so every press marks the panel active.
     */
    final boolean enabled;

    TouchForwarder(BaseFragment owner) {
        this.owner = owner;
        this.enabled = true;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Down activates the panel and up reports completion. Other actions, including cancel, are
        // ignored, and a null callback is skipped.
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:
                if (this.owner.inputListener != null) {
                    this.owner.inputListener.setActive(this.enabled);
                }
                break;

            case MotionEvent.ACTION_UP:
                if (this.owner.inputListener != null) {
                    this.owner.inputListener.onDone();
                }
                break;
        }
        // Returning false lets the view's click listener still fire.
        return false;
    }

}
