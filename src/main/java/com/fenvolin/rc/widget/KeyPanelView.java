/*
 * A circular direction pad drawn as a background drawable plus a pointer image rotated about the
 * center. A touch down is classified by distance and dominant axis into center, up, down, left,
 * right or outside, sets a BG key state, swaps the background and aims the pointer; the release
 * turns that state into an END key for the CommandListener. handleClick sends a CLICK key instead,
 * scheduleKeyPress queues a KeyRepeatRunnable, handleVolumeStep turns runs of rotation steps into
 * volume keys, and togglePattern tracks a tap sequence. onMeasure sets all geometry, so touches
 * and drawing need a measure pass first.
 */
package com.fenvolin.rc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.fenvolin.rc.R;

import unnamed.Command;
import unnamed.CommandListener;
import unnamed.EventTracker;
import unnamed.JoystickControl;
import unnamed.KeyPanelGestureListener;
import unnamed.KeyRepeatRunnable;
import unnamed.Logger;
import unnamed.RemoteKey;
import unnamed.TouchPannelCallback;
import unnamed.TouchRegion;

public class KeyPanelView extends ImageView implements JoystickControl {

	public KeyPanelView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// armed gates the trigger in togglePattern; long press is enabled so the detector reports
		// it to its listener.
		armed = true;
		gestureDetector = new GestureDetector(getContext(), new KeyPanelGestureListener(this));
		gestureDetector.setIsLongpressEnabled(true);
	}

	private PointF center;
	private PointF edgePoint;
	private PointF scratchPoint;
	private float outerRadius;
	private float centerRadius;

	private float baseRotation;
	/**
	 * -1 until the first measure; onMeasure and every release set it to 0, which draw treats as no
	 * override.
	 */
	private float rotation = -1;
	/**
	 * Pointer heading in canvas degrees, clockwise from the right: 0 right, 90 down, 180 left, 270
	 * up; a negative value hides the pointer.
	 */
	private float pointerAngle;

	/**
	 * Consecutive rotation steps counted by handleVolumeStep; a step in one direction resets the
	 * other count.
	 */
	private int upCount = 0;
	private int downCount = 0;

	private BitmapDrawable pointer;

	private CommandListener listener;
	private RemoteKey keyState;
	private TouchPannelCallback callback;

	private Drawable background;

	private Rect bounds;

	private int drawableRes;

	private GestureDetector gestureDetector;

	private boolean armed;

	/**
	 * Tap-sequence bits for togglePattern, starting full.
	 */
	private int pattern = 15;

	/**
	 * At most one is pending; it is removed on release, cancel and detach, so no queued key fires
	 * after that.
	 */
	private KeyRepeatRunnable pendingKeyRunnable;

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		if (pendingKeyRunnable != null) {
			getHandler().removeCallbacks(pendingKeyRunnable);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// edgePoint is the right-middle point, the same point computeAngleFromCenter uses as its 0
		// degree direction.
		center = new PointF(getMeasuredWidth() / 2, getMeasuredHeight() / 2);
		edgePoint = new PointF(getMeasuredWidth(), getMeasuredHeight() / 2);
		scratchPoint = new PointF();

		// Radii come from the height: a 300 pixel tall pad gives an outer radius of 150 and a
		// center button of radius 50.
		outerRadius = getMeasuredHeight() / 2;
		centerRadius = outerRadius / 3;

		background = getResources().getDrawable(R.drawable.remote_background);
		bounds = new Rect(0, 0, getMeasuredWidth(), getMeasuredHeight());
		background.setBounds(bounds);

		pointer = (BitmapDrawable) getResources().getDrawable(R.drawable.remote_pointer);
		pointer.setBounds(bounds);

		// A new measure starts with no pointer shown and no rotation.
		rotation = 0.0f;
		pointerAngle = -1f;
		baseRotation = 0.0f;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (gestureDetector != null) {
			// The detector sees every event first, so its callbacks run before the press handling
			// below.
			gestureDetector.onTouchEvent(event);
		}

		boolean result = super.onTouchEvent(event);

		int action = MotionEventCompat.getActionMasked(event);

		if (action == MotionEvent.ACTION_DOWN) {
			// A down that already carries extra pointers leaves the current state untouched.
			if (event.getPointerCount() > 1) {
				return result;
			}
			TouchRegion direction = getDirection(event);
			switch (direction) {
			case CENTER: {
				pointerAngle = -1.0f;
				drawableRes = R.drawable.remote_qiehuan_lixin;
				keyState = RemoteKey.KDKB_BG_OK;
				EventTracker.trackEvent(getContext(), "按键模式", "OK", "按下");
				// Pressing the center clears the tap sequence tracked by togglePattern.
				pattern = 0;
				break;
			}
			case UP: {
				// 0 makes updateBackground fall back to the plain background for the direction
				// keys.
				drawableRes = 0;
				pointerAngle = 270.0f;
				keyState = RemoteKey.KDKB_BG_UP;
				EventTracker.trackEvent(getContext(), "按键模式", "向上", "按下");
				break;
			}
			case DOWN: {
				drawableRes = 0;
				pointerAngle = 90.0f;
				keyState = RemoteKey.KDKB_BG_DOWN;
				EventTracker.trackEvent(getContext(), "按键模式", "向下", "按下");
				break;
			}
			case LEFT: {
				drawableRes = 0;
				pointerAngle = 180.0f;
				keyState = RemoteKey.KDKB_BG_LEFT;
				EventTracker.trackEvent(getContext(), "按键模式", "向左", "按下");
				break;
			}
			case RIGHT: {
				drawableRes = 0;
				pointerAngle = 0.0f;
				keyState = RemoteKey.KDKB_BG_RIGHT;
				EventTracker.trackEvent(getContext(), "按键模式", "向右", "按下");
				break;
			}
			// A press outside the ring changes nothing, so keyState keeps any earlier value.
			default: {
				return true;
			}
			}

			if (callback != null) {
				callback.setActive(true);
			}

			updateBackground(drawableRes);
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			if (pendingKeyRunnable != null) {
				// Removes a key press still queued in its 150 ms delay.
				getHandler().removeCallbacks(pendingKeyRunnable);
				pendingKeyRunnable = null;
			}

			if (callback != null) {
				callback.onDone();
			}

			// Release restores the plain background, hides the pointer and clears any rotation.
			drawableRes = R.drawable.remote_background;
			pointerAngle = -1.0f;
			rotation = 0.0f;
			baseRotation = 0.0f;
			updateBackground(drawableRes);

			// Only a BG state becomes an END key; an END state left by an earlier release, or
			// UNKNOWN after a click, falls to default and nothing is sent.
			if (keyState != null) {
				switch (keyState) {
				case KDKB_BG_OK:
					keyState = RemoteKey.KDKB_END_OK;
					EventTracker.trackEvent(getContext(), "按键模式", "OK", "抬起");
					break;
				case KDKB_BG_DOWN:
					keyState = RemoteKey.KDKB_END_DOWN;
					EventTracker.trackEvent(getContext(), "按键模式", "向下", "抬起");
					break;
				case KDKB_BG_LEFT:
					keyState = RemoteKey.KDKB_ENDLEFT;
					EventTracker.trackEvent(getContext(), "按键模式", "向左", "抬起");
					break;
				case KDKB_BG_RIGHT:
					keyState = RemoteKey.KDKB_END_RIGHT;
					EventTracker.trackEvent(getContext(), "按键模式", "向右", "抬起");
					break;
				case KDKB_BG_UP:
					keyState = RemoteKey.KDKB_END_UP;
					EventTracker.trackEvent(getContext(), "按键模式", "向上", "抬起");
					break;
				default:
					return true;
				}
				sendKey(keyState);
			}
		}
		// Consuming every event keeps the view receiving the rest of the gesture.
		return true;
	}

	private void updateBackground(int drawableRes) {
		// The drawable is reloaded and given the current bounds on every call, with 0 meaning the
		// plain background.
		drawableRes = drawableRes == 0 ? R.drawable.remote_background : drawableRes;
		background = getResources().getDrawable(drawableRes);
		background.setBounds(bounds);
		invalidate();
	}

	@Override
	public void draw(Canvas canvas) {
		background.draw(canvas);
		// The background is always drawn; the pointer only when a press set a heading.
		if (pointerAngle < 0) {
			return;
		}
		canvas.save();
		// A nonzero rotation overrides the pressed heading.
		if (rotation == 0) {
			canvas.rotate(pointerAngle, getWidth() / 2, getHeight() / 2);
		} else {
			canvas.rotate(rotation, getWidth() / 2, getHeight() / 2);
		}
		pointer.draw(canvas);
		canvas.restore();
	}

	private TouchRegion getDirection(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();

		float deltaX = x - center.x;
		float deltaY = y - center.y;
		// With center (150,150) and radii 150 and 50, a touch at (250,180) is about 104 away,
		// inside the ring; |dx| 100 beats |dy| 30, so RIGHT.
		float delta = (float) Math.sqrt(Math.pow(deltaX, 2) + Math.pow(deltaY, 2));

		if (delta < centerRadius) {
			return TouchRegion.CENTER;
		}

		if (delta < outerRadius) {
			// Screen y grows downward, so positive deltaY means DOWN; when |deltaX| equals
			// |deltaY| the vertical direction wins.
			if (deltaX >= 0 && deltaY >= 0) {
				return Math.abs(deltaX) > Math.abs(deltaY) ? TouchRegion.RIGHT : TouchRegion.DOWN;
			} else if (deltaX >= 0 && deltaY <= 0) {
				return Math.abs(deltaX) > Math.abs(deltaY) ? TouchRegion.RIGHT : TouchRegion.UP;
			} else if (deltaX <= 0 && deltaY <= 0) {
				return Math.abs(deltaX) > Math.abs(deltaY) ? TouchRegion.LEFT : TouchRegion.UP;
			} else {
				return Math.abs(deltaX) > Math.abs(deltaY) ? TouchRegion.LEFT : TouchRegion.DOWN;
			}
		} else {
			// Anything at or beyond the outer radius, including the view's corners.
			return TouchRegion.OUTSIDE;
		}

	}

	/**
	 * Returns the angle in degrees from the right-middle point to end, measured about center: 0 to
	 * 180 below the center line and 0 to -180 above it, so straight up is -90. The start argument
	 * is overwritten with that right-middle point. A zero-length vector gives -1 radians, returned
	 * as about -57.3.
	 */
	public static float computeAngleFromCenter(KeyPanelView keyPanel, PointF center, 
			PointF start, PointF end) {
		float angle = 0;

		start.set(keyPanel.getMeasuredWidth(), keyPanel.getMeasuredHeight() / 2);
		float v1x = start.x - center.x;
		float v1y = start.y - center.y;
		float v2x = end.x - center.x;
		float v2y = end.y - center.y;

		float mod = (float) Math.sqrt(v1x * v1x + v1y * v1y) * (float) Math.sqrt(v2x * v2x + v2y
				* v2y);
		if (mod == 0) {
			angle = -1;
		} else {
			float mul = v1x * v2x + v1y * v2y;
			angle = (float) Math.acos(mul / mod);

			if (end.y < center.y)
				angle *= -1;
		}

		return (float) (angle * (180 / Math.PI));
	}

	public final void setCallback(TouchPannelCallback callback) {
		this.callback = callback;
	}

	public final void setListener(CommandListener listener) {
		this.listener = listener;
	}

	public final void sendKey(Command command) {
		if (listener != null && command != null) {
			listener.onCommand(command);
		}
	}

	public static void handleClick(KeyPanelView view) {
		if (view.keyState != null) {
			switch (view.keyState) {
			case KDKB_BG_OK:
				view.keyState = RemoteKey.KDKB_CLICK_OK;
				EventTracker.trackEvent(view.getContext(), "按键模式", "OK", "单击");
				break;
			case KDKB_BG_DOWN:
				view.keyState = RemoteKey.KDKB_CLICK_DOWN;
				EventTracker.trackEvent(view.getContext(), "按键模式", "向下", "单击");
				break;
			case KDKB_BG_LEFT:
				view.keyState = RemoteKey.KDKB_CLICK_LEFT;
				EventTracker.trackEvent(view.getContext(), "按键模式", "向左", "单击");
				break;
			case KDKB_BG_RIGHT:
				view.keyState = RemoteKey.KDKB_CLICK_RIGHT;
				EventTracker.trackEvent(view.getContext(), "按键模式", "向右", "单击");
				break;
			case KDKB_BG_UP:
				view.keyState = RemoteKey.KDKB_CLICK_UP;
				EventTracker.trackEvent(view.getContext(), "按键模式", "向上", "单击");
				break;
			default:
				return;
			}

			view.sendKey(view.keyState);
			// Clearing the state after a click keeps a later release from also sending an END key.
			view.keyState = RemoteKey.KDKB_UNKNOWN;
		}

	}

	// Taps in the order up, down, left, right set one bit each; the full pattern (15) triggers the hidden action.
	public static void togglePattern(KeyPanelView view, MotionEvent e) {
		// From the initial 15, a first up tap resets to 0 because 15 > 1; then up, down, left,
		// right give 1, 3, 7, 15.
		TouchRegion direction = view.getDirection(e);

		switch (direction) {
		case CENTER: {
			view.pattern = 0;
			break;
		}

		case UP: {
			// Each tap resets the sequence if later bits are already set; otherwise it flips its
			// own bit, so repeating a tap undoes it.
			if (view.pattern > 1) {
				view.pattern = 0;
			} else {
				view.pattern = (view.pattern & 1) == 1 ? view.pattern
						& ~1 : view.pattern | 1;
			}
			break;
		}

		case DOWN: {
			if (view.pattern > 3) {
				view.pattern = 0;
			} else {
				view.pattern = (view.pattern & 2) == 2 ? view.pattern
						& ~2 : view.pattern | 2;
			}
			break;
		}

		case LEFT: {
			if (view.pattern > 7) {
				view.pattern = 0;
			} else {
				view.pattern = (view.pattern & 4) == 4 ? view.pattern
						& ~4 : view.pattern | 4;
			}
			break;
		}

		case RIGHT: {
			if (view.pattern > 14) {
				view.pattern = 0;
			} else {
				view.pattern = (view.pattern & 8) == 8 ? view.pattern
						& ~8 : view.pattern | 8;
			}

			// Logger.enable runs only when the right tap completes all four bits while armed.
			if (view.armed && view.pattern == 15) {
				Logger.enable();
			}
		}

		default:
			break;
		}
	}

	/**
	 * Seven consecutive steps in one direction send one volume key and restart that count; six
	 * inward steps followed by one outward step leave upCount 0 and downCount 1.
	 */
	public static void handleVolumeStep(KeyPanelView view, boolean rotateInward) {
		if (rotateInward) {
			view.upCount++;
			view.downCount = 0;
			if (view.upCount > 6) {
				view.upCount = 0;
				view.sendKey(RemoteKey.KDKB_VOLUME_UP);
			}
		} else {
			view.upCount = 0;
			view.downCount++;
			if (view.downCount > 6) {
				view.downCount = 0;
				view.sendKey(RemoteKey.KDKB_VOLUME_DOWN);
			}
		}

	}

	public static PointF getCenter(KeyPanelView view) {
		return view.center;
	}

	public static PointF getEdgePoint(KeyPanelView view) {
		return view.edgePoint;
	}

	public static PointF getScratchPoint(KeyPanelView view) {
		return view.scratchPoint;
	}

	public static float getBaseRotation(KeyPanelView view) {
		return view.baseRotation;
	}

	public static float setBaseRotation(KeyPanelView view, float baseRotation) {
		return view.baseRotation = baseRotation;
	}

	public static float getRotation(KeyPanelView view) {
		return view.rotation;
	}

	public static float setRotationAngle(KeyPanelView view, float rotation) {
		return view.rotation = rotation;
	}

	/**
	 * Adding a full turn leaves the drawn pointer at the same visual angle.
	 */
	public static float spinRotation(KeyPanelView view) {
		return view.rotation += 360.0f;
	}

	/**
	 * Sets the BG state for the touched region and queues one KeyRepeatRunnable 150 ms later;
	 * touches outside the ring queue nothing and keep the current state.
	 */
	public static void scheduleKeyPress(KeyPanelView view, MotionEvent event) {
		TouchRegion direction = view.getDirection(event);
		switch (direction) {
		case CENTER: {
			view.keyState = RemoteKey.KDKB_BG_OK;
			break;
		}
		case UP: {
			view.keyState = RemoteKey.KDKB_BG_UP;
			break;
		}
		case DOWN: {
			view.keyState = RemoteKey.KDKB_BG_DOWN;
			break;
		}
		case LEFT: {
			view.keyState = RemoteKey.KDKB_BG_LEFT;
			break;
		}
		case RIGHT: {
			view.keyState = RemoteKey.KDKB_BG_RIGHT;
			break;
		}
		default:
			return;
		}

		// Removing the old runnable first keeps only one press pending.
		if (view.pendingKeyRunnable != null) {
			view.getHandler().removeCallbacks(view.pendingKeyRunnable);
		}

		view.pendingKeyRunnable = new KeyRepeatRunnable(view, view.keyState);
		view.getHandler().postDelayed(view.pendingKeyRunnable, 150);
	}

}
