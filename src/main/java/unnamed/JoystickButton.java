/*
 * Joystick buttons A, B, C, X, Y and Z, each bound to its remote key. Each button's hit rectangle
 * stays null until setBounds runs, and because enum constants are shared, the rectangle is shared
 * by all users.
 */
package unnamed;

import android.graphics.Rect;

public enum JoystickButton {
    JoyBtn_A(RemoteKey.KDKB_JOY_A),
    JoyBtn_B(RemoteKey.KDKB_JOY_B),
    JoyBtn_C(RemoteKey.KDKB_JOY_C),
    JoyBtn_X(RemoteKey.KDKB_JOY_X),
    JoyBtn_Y(RemoteKey.KDKB_JOY_Y),
    JoyBtn_Z(RemoteKey.KDKB_JOY_Z);

    public Rect bounds;
    public RemoteKey key;

    private JoystickButton(RemoteKey key) {
        this.key = key;
    }

    public final void setBounds(int left, int top, int right, int bottom) {
        this.bounds = new Rect(left, top, right, bottom);
    }
}
