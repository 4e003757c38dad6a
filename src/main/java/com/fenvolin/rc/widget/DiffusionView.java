/*
 * Animates a pulse around a child icon: two stroked rings grow outward from the icon's edge while
 * fading, and a separate mode spins a loading drawable about the center. Each effect uses an
 * AlphaAnimation only as a clock, sampled in onDraw with the current time, and onDraw keeps
 * invalidating while any of them runs. startDiffusion starts the inner ring and posts a
 * DiffusionRunnable 750 ms later, half the ring period; restartOuterRing starts the outer ring;
 * startSpinning swaps the rings for the spinner; stopAnimations and reset end everything. iconView
 * is only set in onFinishInflate, so the child with id remote must exist.
 */
package com.fenvolin.rc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenvolin.rc.R;

import unnamed.DiffusionRunnable;

public class DiffusionView extends FrameLayout {

	public DiffusionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public DiffusionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DiffusionView(Context context) {
		super(context);
		init();
	}

	private Paint innerPaint;
	private Paint outerPaint;

	private void init() {
		innerPaint = new Paint();
		innerPaint.setColor(Color.parseColor("#4dd0e1"));
		// The rings are outlines.
		innerPaint.setStyle(Style.STROKE);
		innerPaint.setStrokeWidth(5);
		innerPaint.setAntiAlias(true);

		// Copies the inner ring's settings into a separate paint, because each ring's alpha is
		// rewritten on every frame.
		outerPaint = new Paint(innerPaint);

		innerRingAnimation = new AlphaAnimation(1.0f, 0.0f);
		innerRingAnimation.setDuration(1500);
		innerRingAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
		innerRingAnimation.setRepeatMode(Animation.RESTART);
		innerRingAnimation.setRepeatCount(AlphaAnimation.INFINITE);

		outerRingAnimation = new AlphaAnimation(1.0f, 0.0f);
		outerRingAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
		outerRingAnimation.setDuration(1500);
		outerRingAnimation.setRepeatMode(Animation.RESTART);
		outerRingAnimation.setRepeatCount(AlphaAnimation.INFINITE);

		// Runs from 0 to 1 linearly each second, and its alpha is read as a fraction of a full
		// turn.
		spinAnimation = new AlphaAnimation(0.0f, 1.0f);
		spinAnimation.setDuration(1000);
		spinAnimation.setInterpolator(new LinearInterpolator());
		spinAnimation.setRepeatMode(Animation.RESTART);
		spinAnimation.setRepeatCount(AlphaAnimation.INFINITE);

		transformation = new Transformation();

		spinnerDrawable = getResources().getDrawable(R.drawable.img_loading);
	}

	private AlphaAnimation innerRingAnimation;
	private AlphaAnimation outerRingAnimation;
	private AlphaAnimation spinAnimation;
	private Transformation transformation;

	private Drawable spinnerDrawable;

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		iconView = (ImageView) findViewById(R.id.remote);
	}

	private ImageView iconView;

	private int centerX;
	private int centerY;
	private int maxRadius;
	private int minRadius;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		centerX = getMeasuredWidth() / 2;
		centerY = getMeasuredHeight() / 2;

		// The spinner is a square 50 pixels wider than the icon, offset by half the leftover width
		// on both axes; a 400-wide view with a 100-wide icon gives bounds from 125 to 275.
		int spinnerMetric = iconView.getMeasuredWidth() + 50;
		int spinnerOffset = (getMeasuredWidth() - spinnerMetric) / 2;
		spinnerDrawable.setBounds(spinnerOffset, spinnerOffset, spinnerOffset + spinnerMetric,
				spinnerOffset + spinnerMetric);

		// Rings start at the icon's edge and grow by maxRadius, reaching half the view width at
		// full fade; with the same numbers, from 50 to 200.
		minRadius = iconView.getMeasuredWidth() / 2;
		maxRadius = getMeasuredWidth() / 2 - minRadius;
	}

	private float innerRadius;
	private float outerRadius;
	private int rotation;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		boolean running = false;

		// Each ring is drawn with the radius and alpha computed on the previous frame, then both
		// are updated for the next frame.
		if (innerRingAnimation.hasStarted() && !innerRingAnimation.hasEnded()) {
			canvas.drawCircle(centerX, centerY, innerRadius, innerPaint);
			innerRingAnimation.getTransformation(System.currentTimeMillis(), transformation);

			innerPaint.setAlpha((int) (transformation.getAlpha() * 255));

			// Radius grows as alpha falls: at alpha 0.5 with minRadius 50 and maxRadius 150 it is
			// 125.
			innerRadius = (float) (minRadius + maxRadius * (1 - transformation.getAlpha()));

			running = true;
		}
		if (outerRingAnimation.hasStarted() && !outerRingAnimation.hasEnded()) {
			canvas.drawCircle(centerX, centerY, outerRadius, outerPaint);
			outerRingAnimation.getTransformation(System.currentTimeMillis(), transformation);

			outerPaint.setAlpha((int) (transformation.getAlpha() * 255));

			outerRadius = (float) (minRadius + maxRadius * (1 - transformation.getAlpha()));

			running = true;
		}

		if (spinAnimation.hasStarted() && !spinAnimation.hasEnded()) {
			canvas.save();
			canvas.rotate(rotation, centerX, centerY);
			spinnerDrawable.draw(canvas);
			canvas.restore();

			spinAnimation.getTransformation(System.currentTimeMillis(), transformation);
			// Alpha 0.25 gives a 90 degree turn, which the next frame applies.
			rotation = (int) (360 * transformation.getAlpha());
			running = true;
		}

		// Redrawing only while some animation is live is what advances the effects; once all are
		// cancelled, drawing stops.
		if (running) {
			invalidate();
		}
	}

	public final void startDiffusion() {
		iconView.setImageResource(R.drawable.remote_xuanzhuan);

		innerRingAnimation.start();
		// Sampling right after start marks the animation as started, so onDraw's hasStarted check
		// passes on the very first frame.
		innerRingAnimation.getTransformation(System.currentTimeMillis(), transformation);
		// The first frame draws at radius 0; later frames use the sampled radius.
		innerRadius = 0;
		new Handler().postDelayed(new DiffusionRunnable(this), 750);
		invalidate();
	}

	public static void restartOuterRing(DiffusionView diffusionView) {
		// Cancel, reset and start restart the ring at full opacity even if it was mid-cycle.
		diffusionView.outerRingAnimation.cancel();
		diffusionView.outerRingAnimation.reset();
		diffusionView.outerRingAnimation.start();
		diffusionView.outerRingAnimation.getTransformation(System.currentTimeMillis(),
				diffusionView.transformation);
		diffusionView.outerRadius = 0;

	}

	public final void startSpinning() {
		// Cancelling both rings leaves the spinner as the only effect drawn.
		innerRingAnimation.cancel();
		outerRingAnimation.cancel();
		spinAnimation.reset();
		spinAnimation.start();
		spinAnimation.getTransformation(System.currentTimeMillis(), transformation);

		invalidate();
	}

	public final void stopAnimations() {
		// Cancelled animations fail onDraw's running checks, so the next frame draws none of them
		// and stops invalidating.
		innerRingAnimation.cancel();
		outerRingAnimation.cancel();
		spinAnimation.cancel();
	}

	public final void reset() {
		stopAnimations();

		// Swaps the icon back from the rotating image that startDiffusion set.
		iconView.setImageResource(R.drawable.remote);
	}

}
