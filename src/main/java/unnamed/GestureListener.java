/*
 * Turns gestures on a GestureView into remote keys and shows a feedback drawable for each one. A
 * single tap sends OK and a double tap sends BACK. A fling builds three points on the view and
 * lets GestureView.computeAngle measure their angle. That angle picks one of four direction
 * sectors, and the key is sent only if the finger moved far enough and fast enough along that
 * axis. The tracking event for the sector is recorded even when no key is sent.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.fenvolin.rc.R;
import com.fenvolin.rc.widget.GestureView;

public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
    final GestureView gestureView;
    private float minFlingVelocity;
    private float minDistance;

    public GestureListener(GestureView view) {
        this.gestureView = view;
        // The fling speed threshold is the system's scaled minimum fling velocity for this device.
        this.minFlingVelocity = ViewConfiguration.get(view.getContext()).getScaledMinimumFlingVelocity();
        // A fling must move more than 120 px, in MotionEvent coordinates, along the axis of its
        // sector.
        this.minDistance = 120.0f;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent event) {
        GestureView.showFeedback(gestureView, R.drawable.gesture_click, RemoteKey.KDKB_CLICK_OK);
        return true;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent event) {
        GestureView.showFeedback(gestureView, R.drawable.gesture_back, RemoteKey.KDKB_BACK);
        return true;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent event) {
        // Returning true consumes every event inside the double-tap gesture.
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
        GestureView.getStartPoint(gestureView).set(start.getX(), start.getY());
        // The mid point lies one view width to the right of the start, at the same y, so it gives
        // a horizontal reference ray for the angle.
        GestureView.getMidPoint(gestureView).set(start.getX() + gestureView.getMeasuredWidth(), GestureView.getStartPoint(gestureView).y);
        GestureView.getEndPoint(gestureView).set(end.getX(), end.getY());

        int angle = GestureView.computeAngle(GestureView.getStartPoint(gestureView), GestureView.getMidPoint(gestureView), GestureView.getEndPoint(gestureView));
        if (angle < 0) {
            // Adds one turn to negative angles. For example, -30 becomes 330, which falls in the
            // right sector.
            angle += 360;
        }

        // The fling angle picks one of four 90-degree sectors
        if (angle < 45 || angle >= 315) {
            // The sector alone does not send a key. The x move must exceed minDistance (for
            // example, 150 px passes and 100 px does not), and the horizontal speed must exceed
            // the system minimum.
            if (end.getX() - start.getX() > this.minDistance && Math.abs(velocityX) > this.minFlingVelocity) {
                GestureView.showFeedback(gestureView, R.drawable.gesture_right, RemoteKey.KDKB_CLICK_RIGHT);
            }
            // Recorded for the sector even if the distance or speed check above failed.
            EventTracker.trackEvent(gestureView.getContext(), "手势遥控模式", "向右", "");
        } else if (angle < 135 && angle >= 45) {
            // Screen y grows downward, so this sector requires the end point to lie below the
            // start.
            if (end.getY() - start.getY() > this.minDistance && Math.abs(velocityY) > this.minFlingVelocity) {
                GestureView.showFeedback(gestureView, R.drawable.gesture_down, RemoteKey.KDKB_CLICK_DOWN);
            }
            EventTracker.trackEvent(gestureView.getContext(), "手势遥控模式", "向下", "");
        } else if (angle < 225 && angle >= 135) {
            if (start.getX() - end.getX() > this.minDistance && Math.abs(velocityX) > this.minFlingVelocity) {
                GestureView.showFeedback(gestureView, R.drawable.gesture_left, RemoteKey.KDKB_CLICK_LEFT);
            }
            EventTracker.trackEvent(gestureView.getContext(), "手势遥控模式", "向左", "");
        } else if (angle < 315 && angle >= 225) {
            if (start.getY() - end.getY() > this.minDistance && Math.abs(velocityY) > this.minFlingVelocity) {
                GestureView.showFeedback(gestureView, R.drawable.gesture_up, RemoteKey.KDKB_CLICK_UP);
            }
            EventTracker.trackEvent(gestureView.getContext(), "手势遥控模式", "向上", "");
        }

        // Redraws the view with the stored start, mid and end points.
        gestureView.invalidate();
        return true;
    }
}
