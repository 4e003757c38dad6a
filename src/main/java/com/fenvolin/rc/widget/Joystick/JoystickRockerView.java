/*
 * Draws a gray outer circle and a smaller knob that follows a single finger, clamped to the outer
 * circle's edge, and springs back to the center on release. The knob is blue while the view is
 * pressed and red otherwise. All geometry comes from the measured width on the first measure pass,
 * and the view reports nothing to any listener.
 */
package com.fenvolin.rc.widget.Joystick;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class JoystickRockerView extends View {
    private Paint paint;
    /**
     * Zero until the first measure; it guards the one-time geometry setup.
     */
    private int size;

    private int outerRadius;
    private int knobRadius;
    private int centerX;
    private int centerY;
    private int knobX;
    private int knobY;

    public JoystickRockerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JoystickRockerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    /**
     * Redraws so the knob color follows the pressed state.
     */
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        invalidate();
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int newSize = getMeasuredWidth();
        // Only the first measure sets geometry, and the width is used for both axes. Example:
        // width 300 gives center 150,150, outer radius 100 and knob radius 50.
        if (size == 0) {
            size = newSize;
            centerX = newSize / 2;
            centerY = newSize / 2;
            knobX = centerX;
            knobY = centerY;
            outerRadius = newSize / 3;
            knobRadius = newSize / 6;
        }
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        this.paint.setColor(Color.GRAY);
        canvas.drawCircle((float) centerX, (float) centerY, (float) outerRadius, this.paint);
        if (isPressed()) {
            this.paint.setColor(Color.BLUE);
        } else {
            this.paint.setColor(Color.RED);
        }
        canvas.drawCircle((float) knobX, (float) knobY, (float) knobRadius, this.paint);
        canvas.restore();
    }

    public boolean onTouchEvent(MotionEvent event) {
        // getAction() is not masked, so only single-pointer down and move move the knob.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = event.getX() - ((float) centerX);
            float dy = event.getY() - ((float) centerY);
            float distanceToCenter = (float) Math.sqrt((double) ((float) Math.pow((double) dx, 2.0d) + (float) Math.pow((double) dy, 2.0d)));
            // Past the outer radius the knob is put on the rim at the finger's angle. acos gives 0
            // to pi, so for points above the center the angle is mirrored to 2 pi minus it.
            // Example: center 150,150, radius 100, finger at 150,-50: dx 0, dy -200, angle 3 pi /
            // 2, knob at 150,50.
            if (((float) outerRadius) < distanceToCenter) {
                double angle = Math.acos((double) (dx / distanceToCenter));
                if (dy < 0.0f) {
                    angle = 6.283185307179586d - angle;
                }
                this.knobX = (int) (Math.cos(angle) * ((double) outerRadius) + ((double) centerX));
                this.knobY = (int) (((double) outerRadius) * Math.sin(angle) + ((double) centerY));
            } else {
                // Inside the circle the knob sits exactly under the finger.
                this.knobX = (int) event.getX();
                this.knobY = (int) event.getY();
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // An up or a cancelled touch returns the knob to the center.
            this.knobX = centerX;
            this.knobY = centerY;
        }
        // Redraws after every event, including ones that changed nothing.
        invalidate();
        return true;
    }
}
