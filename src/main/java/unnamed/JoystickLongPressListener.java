/*
 * Gesture listener that responds only to a long press on a JoystickArrowView, which starts that
 * view's key repeat. All other gestures keep the default behavior.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.fenvolin.rc.widget.Joystick.JoystickArrowView;

public final class JoystickLongPressListener extends GestureDetector.SimpleOnGestureListener {
    final JoystickArrowView view;

    public JoystickLongPressListener(JoystickArrowView view) {
        super();
        this.view = view;
    }

    @Override
    public final void onLongPress(MotionEvent event) {
        JoystickArrowView.startRepeat(this.view);
    }
}
