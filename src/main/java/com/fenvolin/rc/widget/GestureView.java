/*
 * A touch area that feeds its touches to a GestureDetector built on GestureListener and to a
 * GestureTouchListener, both given this view. It holds three reusable points and offers
 * computeAngle, a signed angle helper in degrees. showFeedback flashes an image on the
 * gesture_icon child, forwards a Command to the CommandListener and marks the TouchPannelCallback
 * active; either target may be unset.
 */
package com.fenvolin.rc.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenvolin.rc.R;

import unnamed.Command;
import unnamed.CommandListener;
import unnamed.GestureListener;
import unnamed.GestureTouchListener;
import unnamed.TouchPannelCallback;

public class GestureView extends FrameLayout {

	private PointF startPoint = new PointF();
	private PointF midPoint = new PointF();
	private PointF endPoint = new PointF();

	private ImageView iconView;
	private GestureDetector gestureDetector;
	private CommandListener listener;
	private TouchPannelCallback callback;

	public GestureView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public GestureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public GestureView(Context context) {
		super(context);
		init();
	}

	/**
	 * Every constructor runs this, so the detector and touch listener exist however the view is
	 * built.
	 */
	private void init() {
		gestureDetector = new GestureDetector(getContext(), new GestureListener(this));
         
		setOnTouchListener(new GestureTouchListener(this));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}

	/**
	 * Returns the angle between the vectors from centerPoint to startPoint and to endPoint, in
	 * whole degrees from -180 to 180, truncated toward zero. If either vector has zero length, the
	 * -1 radians result comes out as -57.
	 */
	public static int computeAngle(PointF centerPoint, PointF startPoint, PointF endPoint) {
		float angle = 0;

		float v1x = startPoint.x - centerPoint.x;
		float v1y = startPoint.y - centerPoint.y;
		float v2x = endPoint.x - centerPoint.x;
		float v2y = endPoint.y - centerPoint.y;

		float mod = (float) Math.sqrt(v1x * v1x + v1y * v1y) * (float) Math.sqrt(v2x * v2x + v2y
				* v2y);
		if (mod == 0) {
			angle = -1;
		} else {
			float mul = v1x * v2x + v1y * v2y;
			// acos yields only the size of the turn, 0 to pi; its sign is applied below.
			angle = (float) Math.acos(mul / mod);

			// The cross product's sign gives the turn's direction, and screen y grows downward.
			// Example: center (0,0), start (1,0), end (0,-1) gives -90.
			if (v1x * v2y - v1y * v2x < 0)
				angle *= -1;
		}

		return (int) (angle * (180 / Math.PI));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		iconView = (ImageView) findViewById(R.id.gesture_icon);
	}

	public static GestureDetector getGestureDetector(GestureView gestureView) {
		return gestureView.gestureDetector;
	}

	@Override
	public boolean performClick() {
		return super.performClick();
	}

	public static void showFeedback(GestureView gestureView, int drawableId, Command command) {
		gestureView.iconView.setImageResource(drawableId);
		// Clearing first lets a new gesture restart the animation even while the previous one is
		// still playing.
		gestureView.iconView.clearAnimation();
		gestureView.iconView.startAnimation(AnimationUtils.loadAnimation(gestureView.getContext(), R.anim.visibility_wrongvisibility));

		if (gestureView.listener != null) {
			gestureView.listener.onCommand(command);
		}

		if (gestureView.callback != null) {
			gestureView.callback.setActive(true);
		}
	}

	/**
	 * These return the live point objects, so callers update them in place instead of replacing
	 * them.
	 */
	public static PointF getStartPoint(GestureView gestureView) {
		return gestureView.startPoint;
	}

	public static PointF getMidPoint(GestureView gestureView) {
		return gestureView.midPoint;
	}

	public static PointF getEndPoint(GestureView gestureView) {
		return gestureView.endPoint;
	}

	public final void setListener(CommandListener listener) {
		this.listener = listener;
	}

	public final void setCallback(TouchPannelCallback callback) {
		this.callback = callback;
	}

}
