package com.google.zxing.client.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the QR scanner's viewfinder view (outside code): it draws over the camera preview
 * through draw(Canvas, Rect) with the scan frame that its CaptureActivity gives, and redraws
 * while it shows, so that the drawing can move.
 */
public abstract class ViewfinderView extends View {
	Rect frame;

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	protected abstract void draw(Canvas canvas, Rect frame);

	@Override
	protected void onDraw(Canvas canvas) {
		draw(canvas, frame);
		if (frame != null) {
			// Redraws every 50 ms, where zxing's app viewfinder waits 80 ms.
			postInvalidateDelayed(50);
		}
	}
}
