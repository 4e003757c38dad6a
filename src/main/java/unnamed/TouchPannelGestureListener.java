/*
 * Turns touch-pad gestures into TV input events and keeps all touch state inside the
 * TouchPannelView through its static accessors. onDown starts each gesture by resetting that
 * state. onScroll then either moves the pointer or sends one arrow key, and onSingleTapUp sends a
 * click. onScroll measures from the start and last positions that onDown sets, so it relies on
 * onDown having run for the same touch.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.fenvolin.rc.widget.TouchPannelView;

/**
 * The touch pad's gestures: one finger moves the TV's pointer by the distance moved since the last
 * event (more than 3 pixels, twice as far when the finger moves fast), a tap clicks and shows the
 * fading pulse, a two-finger swipe sends one arrow key by its longer axis.
 */
public final class TouchPannelGestureListener extends GestureDetector.SimpleOnGestureListener {
    final TouchPannelView view;

    public TouchPannelGestureListener(TouchPannelView view) {
        this.view = view;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        TouchPannelView.clearNeedsReset(view);
        // The value returned by setStartX becomes the last position, so the start and the last
        // position both begin at the touch point.
        TouchPannelView.setLastX(view, TouchPannelView.setStartX(view, e.getX()));
        TouchPannelView.setLastY(view, TouchPannelView.setStartY(view, e.getY()));
        // Resetting the count lets the next two-finger swipe send a key again.
        TouchPannelView.setSwipeKeyCount(view, 0);
        if (TouchPannelView.getLamp(view) != null) {
            TouchPannelView.getLamp(view).setActive(false);
        }
        TouchPannelView.moveDot(view, e.getX(), e.getY(), true);
        return true;
    }

    @Override
    public final boolean onScroll(MotionEvent start, MotionEvent end, float distanceX, float distanceY) {
        if (end.getPointerCount() > 1) {
            // swipeKeyCount counts the arrow keys sent in this gesture: one per two-finger swipe
            float dx = end.getX() - TouchPannelView.getStartX(view);
            float dy = end.getY() - TouchPannelView.getStartY(view);
            // Measured from the gesture start, not from the last event. E.g. dx = -80, dy = 30
            // passes 60 and is mostly horizontal, so KDKBLEFT is sent; equal sizes pick the
            // vertical key.
            if (TouchPannelView.getSwipeKeyCount(view) == 0 && Math.max(Math.abs(dx), Math.abs(dy)) > 60) {
                TouchPannelView.setSwipeKeyCount(view, 1);
                view.dispatchEvent(Math.abs(dx) > Math.abs(dy) ? (dx > 0 ? InputEvent.KDKBRIGHT : InputEvent.KDKBLEFT)
                        : (dy > 0 ? InputEvent.KDKBDOWN : InputEvent.KDKBUP));
            }
            // A multi-finger scroll never moves the pointer or the dot, even after its key has
            // been sent.
            return true;
        }
        // The cast truncates toward zero, so a 3.9-pixel move counts as 3.
        TouchPannelView.setOffsetX(view, (int) (end.getX() - TouchPannelView.getLastX(view)));
        TouchPannelView.setOffsetY(view, (int) (end.getY() - TouchPannelView.getLastY(view)));
        int offsetX = TouchPannelView.getOffsetX(view);
        int offsetY = TouchPannelView.getOffsetY(view);
        // The last position advances only when a move is sent, so small moves add up: three
        // 2-pixel moves report 6 on the third event.
        if (Math.abs(offsetX) > 3 || Math.abs(offsetY) > 3) {
            // E.g. offsets (25, -4) give step 2 and send (50, -8), while (10, 5) give step 1.
            TouchPannelView.setStep(view, Math.max(Math.abs(offsetX), Math.abs(offsetY)) > 20 ? 2 : 1);
            int step = TouchPannelView.getStep(view);
            view.dispatchEvent(TouchPannelView.getMode(view).setCoordinates(offsetX * step, offsetY * step));
            TouchPannelView.setLastX(view, end.getX());
            TouchPannelView.setLastY(view, end.getY());
        }
        // The dot follows the finger even when no move was sent.
        TouchPannelView.moveDot(view, end.getX(), end.getY(), true);
        return true;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        view.dispatchEvent(InputEvent.KDMSCLICK);
        if (TouchPannelView.getLamp(view) != null) {
            TouchPannelView.getLamp(view).setActive(true);
        }
        TouchPannelView.getFadeAnimation(view).start();
        // Samples the just-started animation at the current time into the view's transformation
        // object.
        TouchPannelView.getFadeAnimation(view).getTransformation(System.currentTimeMillis(), TouchPannelView.getAnimTransform(view));
        TouchPannelView.moveDot(view, e.getX(), e.getY(), false);
        return true;
    }
}
