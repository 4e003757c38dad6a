/*
 * Shows a round directional pad that picks one of four directions from a single finger's offset
 * from the view's center. A touch inside the circle of half the width chooses a direction; outside
 * it, or on release, the direction returns to NORMAL. Each change sends the old direction's endKey
 * and then the new direction's backgroundKey to the command listener and redraws the arrow rotated
 * by the direction's angle. Every event also goes to a GestureDetector with a
 * JoystickLongPressListener, and startRepeat queues a JoystickRepeatRunnable on the view's handler
 * that release, cancel or detaching removes.
 */
package com.fenvolin.rc.widget.Joystick;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.fenvolin.rc.R;

import unnamed.Command;
import unnamed.ArrowDirection;
import unnamed.CommandListener;
import unnamed.JoystickControl;
import unnamed.JoystickLongPressListener;
import unnamed.JoystickRepeatRunnable;
import unnamed.TouchPannelCallback;

public class JoystickArrowView extends ImageView implements JoystickControl {
    private Drawable arrowDrawable;
    private CommandListener listener;
    /**
     * Set once on the first layout; a touch before any layout would dereference it while it is
     * still null.
     */
    private PointF center;
    private TouchPannelCallback stateListener;
    private ArrowDirection direction = ArrowDirection.NORMAL;
    private GestureDetector gestureDetector;
    /**
     * Created on the first startRepeat call and reused for every later one.
     */
    private JoystickRepeatRunnable repeatTask;

    public JoystickArrowView(Context context) {
        super(context);
        initGesture();
    }

    public JoystickArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGesture();
    }

    public JoystickArrowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initGesture();
    }

    private void initGesture() {
        this.gestureDetector = new GestureDetector(getContext(), new JoystickLongPressListener(this));
    }

    /**
     * Does nothing when the direction is unchanged. Otherwise the end key of the direction being
     * left is sent before the new one is stored, also when leaving NORMAL, and dispatchEvent drops
     * a null key. Moving to NORMAL sends only that end key and does not report activity.
     */
    private void setDirection(ArrowDirection direction) {
        if (this.direction != direction) {
            dispatchEvent(this.direction.endKey);
            this.direction = direction;
            if (this.direction != ArrowDirection.NORMAL) {
                if (this.stateListener != null) {
                    this.stateListener.setActive(true);
                }
                dispatchEvent(this.direction.backgroundKey);
            }
            invalidate();
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event, including the multi-pointer ones that are then ignored
        // below.
        this.gestureDetector.onTouchEvent(event);
        if (event.getPointerCount() > 1) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float currentX = event.getX();
                float currentY = event.getY();
                float dx = currentX - this.center.x;
                float dy = currentY - this.center.y;
                // The radius is half the width in integer division. Example: width 201 gives
                // radius 100, so a touch exactly 100 from the center counts as outside.
                if (((float) Math.sqrt(Math.pow(dx, 2.0d) + Math.pow(dy, 2.0d))) < ((float) (getWidth() / 2))) {
                    ArrowDirection newDirection = ArrowDirection.NORMAL;
                    // Splits by quadrant and then by the larger offset. On a tie |x| == |y| the
                    // vertical direction wins. Example: dx 30, dy -40 gives UP.
                    if (dx >= 0.0f && dy >= 0.0f) {
                        newDirection = Math.abs(dx) > Math.abs(dy) ? ArrowDirection.RIGHT : ArrowDirection.DOWN;
                    } else if (dx >= 0.0f && dy <= 0.0f) {
                        newDirection = Math.abs(dx) > Math.abs(dy) ? ArrowDirection.RIGHT : ArrowDirection.UP;
                    } else if (dx <= 0.0f && dy <= 0.0f) {
                        newDirection = Math.abs(dx) > Math.abs(dy) ? ArrowDirection.LEFT : ArrowDirection.UP;
                    } else {
                        newDirection = Math.abs(dx) > Math.abs(dy) ? ArrowDirection.LEFT : ArrowDirection.DOWN;
                    }
                    setDirection(newDirection);
                } else {
                    // Leaving the circle while the finger stays down ends the current direction.
                    setDirection(ArrowDirection.NORMAL);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setDirection(ArrowDirection.NORMAL);
                // Release and cancel also drop any pending repeat, so nothing fires after the
                // finger lifts.
                if (this.repeatTask != null) {
                    getHandler().removeCallbacks(this.repeatTask);
                }
                break;
        }
        return true;
    }

    protected void onDetachedFromWindow() {
        // Removes a pending repeat so the runnable cannot run once the view has left its window.
        if (this.repeatTask != null) {
            getHandler().removeCallbacks(this.repeatTask);
        }
        super.onDetachedFromWindow();
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The center and the arrow drawable are fixed at the first layout; later size changes only
        // update the background bounds. The view needs a background, which is read here and in
        // draw.
        if (this.center == null) {
            this.center = new PointF(((float) getWidth()) / 2.0f, ((float) getHeight()) / 2.0f);
        }
        if (this.arrowDrawable == null) {
            this.arrowDrawable = getResources().getDrawable(R.drawable.ic_jog_dail_arrow_short);
            this.arrowDrawable.setBounds(0, 0, getWidth(), getHeight());
        }
        getBackground().setBounds(0, 0, getWidth(), getHeight());
    }

    /**
     * Replaces the usual ImageView drawing: the background and then either the view's own
     * drawable, for NORMAL, or the arrow drawable are drawn at their own bounds, without the image
     * matrix or padding.
     */
    public void draw(Canvas canvas) {
        getBackground().draw(canvas);
        canvas.save();
        if (this.direction == ArrowDirection.NORMAL) {
            getDrawable().draw(canvas);
        } else {
            // Canvas.rotate takes degrees and turns around the stored center; save and restore
            // keep the rotation from reaching later drawing.
            canvas.rotate(this.direction.angle, this.center.x, this.center.y);
            this.arrowDrawable.draw(canvas);
        }
        canvas.restore();
    }

    /**
     * Needs an attached view, since it posts through getHandler. Any pending run is removed before
     * posting again, so repeated calls restart the 150 ms delay instead of queueing several runs.
     */
    public static void startRepeat(JoystickArrowView view) {
        if (view.repeatTask != null) {
            view.getHandler().removeCallbacks(view.repeatTask);
        }
        if (view.repeatTask == null) {
            view.repeatTask = new JoystickRepeatRunnable(view);
        }
        view.getHandler().postDelayed(view.repeatTask, 150);
    }

    public final void setStateListener(TouchPannelCallback listener) {
        this.stateListener = listener;
    }

    public final void setListener(CommandListener listener) {
        this.listener = listener;
    }

    public static ArrowDirection getDirection(JoystickArrowView arrowView) {
        return arrowView.direction;
    }

    /**
     * Sends only when both a listener and a key are present.
     */
    public final void dispatchEvent(Command action) {
        if (!(this.listener == null || action == null)) {
            this.listener.onCommand(action);
        }
    }
}
