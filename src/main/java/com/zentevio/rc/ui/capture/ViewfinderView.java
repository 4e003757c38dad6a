/*
 * Draws the scan overlay for the framing rect on each draw call: a darkened exterior, a thin
 * darker border, cyan corner marks and a logo that moves down 5 pixels per call inside the frame
 * and restarts at the top once it reaches the bottom edge.
 */
package com.zentevio.rc.ui.capture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.zentevio.rc.R;

import unnamed.LayoutAdapter;

public class ViewfinderView extends com.google.zxing.client.android.ViewfinderView {
	
	private Drawable logoDrawable;
	/**
	 * Width and height are fixed at construction from the drawable's scaled size; draw only moves
	 * it with offsetTo.
	 */
	private Rect logoBounds = new Rect();
	
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		logoDrawable = getResources().getDrawable(R.drawable.scan_logo);
		logoBounds.set(0, 0, 
				LayoutAdapter.scaleWidth(logoDrawable.getIntrinsicWidth()),
				LayoutAdapter.scaleHeight(logoDrawable.getIntrinsicHeight()));
	}
	
	@Override
	protected void draw(Canvas canvas, Rect frame) {
		if (canvas == null || frame == null) {
			return;
		}

		int width = canvas.getWidth();
		int height = canvas.getHeight();

		// Draw the exterior (i.e. outside the framing rect) darkened
		paint.setColor(0x60000000);
		// The four exterior bands meet the frame at frame.bottom + 1 and frame.right + 1, so right
		// and bottom are treated as inclusive edges.
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
		canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1,
				paint);
		canvas.drawRect(0, frame.bottom + 1, width, height, paint);
		
		paint.setColor(0x77000000);
		// A 2-pixel border along each side of the frame.
		canvas.drawRect(frame.left, frame.top, frame.right + 1, frame.top + 2, paint);
		canvas.drawRect(frame.left, frame.top + 2, frame.left + 2, frame.bottom -1, paint);
		canvas.drawRect(frame.right - 1, frame.top, frame.right + 1, frame.bottom -1, paint);
		canvas.drawRect(frame.left, frame.bottom - 1, frame.right + 1, frame.bottom + 1, paint);
		
		// Corner marks scale with the frame; e.g. a 450-pixel frame gives 30-pixel arms 6 pixels
		// thick.
		int cornerLength = frame.width() / 15;
		int cornerThickness = cornerLength / 5;
		
		paint.setColor(0xFF63DEEE);
		canvas.drawRect(frame.left, frame.top, 
				frame.left + cornerThickness, frame.top + cornerLength, 
				paint);
		canvas.drawRect(frame.left, frame.top, 
				frame.left + cornerLength, frame.top + cornerThickness, 
				paint);
		canvas.drawRect(frame.right - cornerThickness, frame.top, 
				frame.right, frame.top + cornerLength, 
				paint);
		canvas.drawRect(frame.right - cornerLength, frame.top, 
				frame.right, frame.top + cornerThickness, 
				paint);
		canvas.drawRect(frame.left, frame.bottom - cornerLength, 
				frame.left + cornerThickness, frame.bottom, 
				paint);
		canvas.drawRect(frame.left, frame.bottom - cornerThickness, 
				frame.left + cornerLength, frame.bottom, 
				paint);
		canvas.drawRect(frame.right - cornerThickness, frame.bottom - cornerLength, 
				frame.right, frame.bottom, 
				paint);
		canvas.drawRect(frame.right - cornerLength, frame.bottom - cornerThickness, 
				frame.right, frame.bottom, 
				paint);
		
		// Draw the logo moving down inside the frame
		if (logoBounds.top > frame.top && logoBounds.bottom < frame.bottom) {
			// Centred horizontally in the frame; e.g. frame left 140, frame width 440 and a
			// 100-wide logo give x = 310.
			int x = frame.left + (frame.width() - logoBounds.width()) / 2;
			int y = logoBounds.top + 5;
			logoBounds.offsetTo(x, y);
			logoDrawable.setBounds(logoBounds);
			logoDrawable.draw(canvas);
		} else {
			logoBounds.offsetTo(logoBounds.left, frame.top + 1);
		}
	}
	
}
