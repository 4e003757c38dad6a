/*
 * Turns gestures on a KeyPanelView into actions. A scroll rotates the dial and may step the
 * volume. A single tap clicks, a double tap toggles the pattern, and a long press schedules a key
 * press. The base rotation keeps the angle from the previous scroll, so each scroll is compared
 * only with the one before it.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.fenvolin.rc.widget.KeyPanelView;

public final class KeyPanelGestureListener extends GestureDetector.SimpleOnGestureListener {
    final KeyPanelView view;

    public KeyPanelGestureListener(KeyPanelView view) {
        this.view = view;
    }

    @Override
    public final boolean onScroll(MotionEvent start, MotionEvent end, float distanceX, float distanceY) {
        // The current finger position becomes the scratch point. Its angle is taken from the
        // center and measured against the edge point.
        KeyPanelView.getScratchPoint(view).set(end.getX(), end.getY());
        KeyPanelView.setRotationAngle(this.view, KeyPanelView.computeAngleFromCenter(this.view, KeyPanelView.getCenter(this.view), KeyPanelView.getEdgePoint(view), KeyPanelView.getScratchPoint(view)));

        if (KeyPanelView.getRotation(this.view) < 0) {
            KeyPanelView.spinRotation(this.view);
        }

        // Small rotation changes step the volume in the direction of rotation
        float diff = KeyPanelView.getRotation(this.view) - KeyPanelView.getBaseRotation(this.view);
        // For example, base 40 and rotation 45 give diff 5, which steps up. A diff of 1.0 sends
        // nothing, and base 359 with rotation 2 gives -357, which also sends nothing.
        if (Math.abs(diff) < 100 && Math.abs(diff) > 1.1) {
            KeyPanelView.handleVolumeStep(this.view, diff > 0);
        }

        // Updated on every scroll, including ones that sent no step, so small drifts do not add up
        // into a step.
        KeyPanelView.setBaseRotation(this.view, KeyPanelView.getRotation(this.view));
        view.invalidate();
        return true;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        KeyPanelView.handleClick(view);
        return super.onSingleTapUp(event);
    }

    @Override
    public final boolean onDoubleTap(MotionEvent event) {
        KeyPanelView.togglePattern(view, event);
        return super.onDoubleTap(event);
    }

    @Override
    public final void onLongPress(MotionEvent event) {
        KeyPanelView.scheduleKeyPress(view, event);
    }
}
