/*
 * Spinning oval drawn with an oval, sweep-type GradientDrawable that fills the view's measured
 * size. init prepares the drawable and onMeasure copies the measured size into bounds. Each onDraw
 * rotates the canvas about the centre by rotation degrees, draws the drawable, advances the angle
 * by 5 and calls invalidate, so the view redraws frame after frame while it is shown.
 */
package com.fenvolin.rc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * com.fenvolin.rc.widget.RadarView.java
 */

public class RadarView extends View {
    
    private GradientDrawable gradient;
    
    private Paint paint;

    private Path path;

    private Rect bounds;
    
    private int rotation;

    public RadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    private void init() {
        setFocusable(true);
        
        path = new Path();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#ff99cc00"));
        
        // Initial 1000 x 1000 size; onMeasure replaces it with the measured size before any draw.
        bounds = new Rect(0, 0, 1000, 1000);
        gradient = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[] { 0x4bc7d7, 0x80ffffff, 0xffffffff });
        gradient.setShape(GradientDrawable.OVAL);
        gradient.setGradientRadius((float) (60 * Math.sqrt(2)));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        bounds.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.rotate(rotation, getMeasuredWidth()/2, getMeasuredHeight()/2);
        gradient.setBounds(bounds);

        // Centres the bounds in the view; because onMeasure made them equal to the measured size,
        // the offset is 0 on both axes, odd sizes included (101/2 - 101/2).
        canvas.translate(getMeasuredWidth()/2-bounds.width()/2, getMeasuredHeight()/2-bounds.height()/2);
        gradient.setGradientType(GradientDrawable.SWEEP_GRADIENT);
        gradient.setCornerRadii(new float[]{0, 0, 15, 15, 0, 0, 15, 15});
        gradient.draw(canvas);
        // Undoes the rotation and translation so the next frame starts from an untransformed
        // canvas.
        canvas.restore();
        
        rotation = rotation + 5;
        // Angles run 0, 5, ... 355, then wrap to 0, so one turn takes 72 frames.
        if (rotation >= 360) {
            rotation = 0;
        }
        
        invalidate();
    }
}
