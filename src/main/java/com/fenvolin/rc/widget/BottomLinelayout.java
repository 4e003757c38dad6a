/*
 * A FrameLayout that paints a fixed-color line, 3 pixels thick, across the full width of its
 * bottom edge.
 */
package com.fenvolin.rc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BottomLinelayout extends FrameLayout {

	public BottomLinelayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		linePaint.setColor(Color.parseColor("#FF474747"));
		lineWidth = 3;
		linePaint.setStrokeWidth(lineWidth);
	}

	private Paint linePaint = new Paint();
	private int lineWidth;
	
	@Override
	protected void onDraw(Canvas canvas) {
		// The line's center sits lineWidth above the bottom; for a height of 100 it is at y 97, so
		// the stroke covers 95.5 to 98.5.
		canvas.drawLine(0, this.getMeasuredHeight() - lineWidth, this.getMeasuredWidth(), this.getMeasuredHeight() - lineWidth, linePaint);
	}

	
}
