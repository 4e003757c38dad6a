/*
 * Lays out four image buttons and turns single-finger touches into button presses. After inflation
 * each button view gets a JoystickButton tag, and each layout pass measures the button's rectangle
 * in this layout's coordinates and hands it to the tag through setBounds. Touch down and move test
 * the point against each tag's bounds, send the tag's key to the command listener when a button is
 * first entered, and set the views' pressed state; up and cancel release them. Both listeners are
 * optional and are set from outside through the two setters.
 */
package com.fenvolin.rc.widget.Joystick;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenvolin.rc.R;

import unnamed.CommandListener;
import unnamed.JoystickButton;
import unnamed.JoystickControl;
import unnamed.RemoteKey;
import unnamed.TouchPannelCallback;

public class JoystickABCXYZView extends RelativeLayout implements JoystickControl {
    private TouchPannelCallback stateListener;
    private CommandListener listener;
    /**
     * Filled in onFinishInflate in the order A, B, X, Y; the layout and touch loops walk this same
     * order.
     */
    private ImageView[] buttonViews = new ImageView[4];

    public JoystickABCXYZView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        // Each id must exist among the inflated children, otherwise findViewById leaves null here
        // and setTag throws.
        buttonViews[0] = (ImageView) findViewById(R.id.JoyBtnA);
        buttonViews[0].setTag(JoystickButton.JoyBtn_A);
        buttonViews[1] = (ImageView) findViewById(R.id.JoyBtnB);
        buttonViews[1].setTag(JoystickButton.JoyBtn_B);
        buttonViews[2] = (ImageView) findViewById(R.id.JoyBtnX);
        buttonViews[2].setTag(JoystickButton.JoyBtn_X);
        buttonViews[3] = (ImageView) findViewById(R.id.JoyBtnY);
        buttonViews[3].setTag(JoystickButton.JoyBtn_Y);
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (ImageView view : buttonViews) {
            // Starting from a null point, the offsets are summed from the button up to this
            // layout. Example: a button at left 20 inside a child placed at left 100 gets x 120.
            Point position = getRelativePoint(null, view, this);
            ((JoystickButton) view.getTag()).setBounds(position.x, position.y, position.x + view.getWidth(), position.y + view.getHeight());
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Events with two or more pointers are consumed without touching any button, so a press
        // made earlier stays pressed through them.
        if (event.getPointerCount() > 1) {
            return true;
        }
        RemoteKey action;
        switch (event.getActionMasked()) {
            // Down and move: sliding a finger across the pad presses each button as it
            // is entered and releases it as it is left.
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();
                for (ImageView buttonView : this.buttonViews) {
                    JoystickButton button = (JoystickButton) buttonView.getTag();
                    // A button with no tag or no bounds ends the scan, so the buttons after it in
                    // the array are not tested for this event.
                    if (button == null || button.bounds == null) {
                        break;
                    } else if (button.bounds.contains((int) x, (int) y)) {
                        // Only the step from released to pressed sends the key and reports
                        // activity; moving within an already pressed button does nothing more.
                        if (!buttonView.isPressed()) {
                            action = button.key;
                            if (!(this.listener == null || action == null)) {
                                this.listener.onCommand(action);
                            }
                            buttonView.setPressed(true);
                            if (this.stateListener != null) {
                                this.stateListener.setActive(true);
                            }
                        } else {
                            continue;
                        }
                    } else if (buttonView.isPressed()) {
                        buttonView.setPressed(false);
                    }
                }
                break;
            // Up and cancel: all buttons are released and no command is sent.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                for (ImageView buttonView : this.buttonViews) {
                    if (buttonView.isPressed()) {
                        buttonView.setPressed(false);
                    }
                }
                break;
        }
        return true;
    }

    /**
     * parentView must be an ancestor of targetView, since the recursion stops only on reaching it.
     * A non-null start point is copied, so the caller's point is left unchanged.
     */
    private Point getRelativePoint(Point parent, View targetView, ViewGroup parentView) {
        Point self;
        if (parent == null) {
            self = new Point();
        } else {
            self = new Point(parent);
        }
        // Adds the view's position in its own parent plus the view's own scroll offset.
        self.offset(targetView.getLeft() + targetView.getScrollX(), targetView.getTop() + targetView.getScrollY());
        ViewParent parentViewTarget = targetView.getParent();
        if (parentViewTarget != parentView) {
            return getRelativePoint(self, (View) parentViewTarget, parentView);
        }
        return self;
    }

    public final void setStateListener(TouchPannelCallback listener) {
        this.stateListener = listener;
    }

    public final void setListener(CommandListener listener) {
        this.listener = listener;
    }
}
