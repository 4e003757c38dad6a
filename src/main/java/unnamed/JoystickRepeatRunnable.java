/*
 * Each run sends the background key of the view's current direction and then reposts itself after
 * 150 ms. It repeats until it is removed from the handler.
 */
package unnamed;

import com.fenvolin.rc.widget.Joystick.JoystickArrowView;

public final class JoystickRepeatRunnable implements Runnable {
    final JoystickArrowView view;

    public JoystickRepeatRunnable(JoystickArrowView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.dispatchEvent(JoystickArrowView.getDirection(this.view).backgroundKey);
        this.view.getHandler().postDelayed(this, 150);
    }
}
