/*
 * Touch panel that turns finger input into commands and draws touch feedback. onTouch feeds every
 * event to a GestureDetector backed by TouchPannelGestureListener with long press disabled; on
 * lift or cancel it notifies the lamp, hides the dot and sets needsReset. onDraw paints a dot at
 * the spot set by moveDot and, while fadeAnimation runs, a pulse that shrinks and fades.
 * dispatchEvent forwards handled InputEvent commands to the CommandListener, recording a tracking
 * event for all but moves. The dot and pulse bitmaps are scaled to a quarter of the width after
 * layout, recycled on detach and decoded again on reattach.
 */
package com.fenvolin.rc.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Transformation;

import com.fenvolin.rc.R;

import unnamed.Command;
import unnamed.CommandListener;
import unnamed.EventTracker;
import unnamed.InputEvent;
import unnamed.JoystickControl;
import unnamed.TouchPannelAnimationListener;
import unnamed.TouchPannelCallback;
import unnamed.TouchPannelGestureListener;

/**
 * com.fenvolin.rc.widget.TouchPannelView
 */

public class TouchPannelView extends View implements View.OnTouchListener, JoystickControl, ViewTreeObserver.OnGlobalLayoutListener {
    private GestureDetector gestureDetector;

    private float startX;
    private float startY;
    
    private float lastX;
    private float lastY;
    
    private int offsetX;
    private int offsetY;
    
    private final int threshold = 3;

    private AlphaAnimation fadeAnimation;
    private Transformation animTransform;
    
    private CommandListener eventListener;
    private TouchPannelCallback lamp;
    
    private int swipeKeyCount;
    private boolean showDot;
    private boolean needsReset;

    private Bitmap dotBitmap;
    private Bitmap pulseBitmap;
    private Paint bitmapPaint;
    
    private float bitmapX;
    private float bitmapY;
    
    private InputEvent mode = InputEvent.KDMSMOVE;
    private int step = 1;

    /**
     * Static accessors let other classes read and write the private gesture state; each setter
     * returns the value it stored.
     */
    public static float setStartX(TouchPannelView view, float startX) {
        view.startX = startX;
        return startX;
    }

    public static int getSwipeKeyCount(TouchPannelView view) {
        return view.swipeKeyCount;
    }

    public static int setSwipeKeyCount(TouchPannelView view, int swipeKeyCount) {
        view.swipeKeyCount = swipeKeyCount;
        return swipeKeyCount;
    }

    // centers the dot bitmap on the given point
    public static void moveDot(TouchPannelView view, float x, float y, boolean show) {
        view.showDot = show;
        view.bitmapX = x - view.dotBitmap.getWidth() / 2;
        view.bitmapY = y - view.dotBitmap.getHeight() / 2;
        view.invalidate();
    }

    public static float getStartX(TouchPannelView view) {
        return view.startX;
    }

    public static float setStartY(TouchPannelView view, float startY) {
        view.startY = startY;
        return startY;
    }

    public static int setOffsetY(TouchPannelView view, int offsetY) {
        view.offsetY = offsetY;
        return offsetY;
    }

    public static float getStartY(TouchPannelView view) {
        return view.startY;
    }

    public static float setLastX(TouchPannelView view, float lastX) {
        view.lastX = lastX;
        return lastX;
    }

    public static int setOffsetX(TouchPannelView view, int offsetX) {
        view.offsetX = offsetX;
        return offsetX;
    }

    public static float setLastY(TouchPannelView view, float lastY) {
        view.lastY = lastY;
        return lastY;
    }

    public static int setStep(TouchPannelView view, int step) {
        view.step = step;
        return step;
    }

    public static TouchPannelCallback getLamp(TouchPannelView view) {
        return view.lamp;
    }

    public static float getLastX(TouchPannelView view) {
        return view.lastX;
    }

    public static float getLastY(TouchPannelView view) {
        return view.lastY;
    }

    public static int getOffsetY(TouchPannelView view) {
        return view.offsetY;
    }

    public static int getOffsetX(TouchPannelView view) {
        return view.offsetX;
    }

    public static InputEvent getMode(TouchPannelView view) {
        return view.mode;
    }

    public static boolean getNeedsReset(TouchPannelView view) {
        return view.needsReset;
    }

    public static boolean clearNeedsReset(TouchPannelView view) {
        // Always returns false, the value just stored.
        view.needsReset = false;
        return false;
    }

    public static AlphaAnimation getFadeAnimation(TouchPannelView view) {
        return view.fadeAnimation;
    }

    public static Transformation getAnimTransform(TouchPannelView view) {
        return view.animTransform;
    }

    public static int getStep(TouchPannelView view) {
        return view.step;
    }
    
    public TouchPannelView(Context context) {
        super(context);
        init();
    }

    public TouchPannelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TouchPannelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public final void dispatchEvent(Command event) {
        // The event must be an InputEvent, or this cast throws ClassCastException.
        switch ((InputEvent) event) {
        case KDMSMOVE:
            // Moves are forwarded without a tracking event; every other handled case records one
            // before forwarding.
            if (eventListener != null) {
                eventListener.onCommand(event);
            }
            break;

        case KDMSCLICK:
            // Each tracked case passes the same touch-panel label plus a gesture label and, for
            // two-finger swipes, a direction.
            EventTracker.trackEvent(getContext(), "触摸板模式", "单击", "");
            if (eventListener != null) {
                eventListener.onCommand(event);
            }
            break;

        case KDKBUP:
            EventTracker.trackEvent(getContext(), "触摸板模式", "双指", "向上");
            if (eventListener != null) {
                eventListener.onCommand(event);
            }
            break;

        case KDKBDOWN:
            EventTracker.trackEvent(getContext(), "触摸板模式", "双指", "向下");
            if (eventListener != null) {
                eventListener.onCommand(event);
            }
            break;

        case KDKBLEFT:
            EventTracker.trackEvent(getContext(), "触摸板模式", "双指", "向左");
            if (eventListener != null) {
                eventListener.onCommand(event);
            }
            break;

        case KDKBRIGHT:
            EventTracker.trackEvent(getContext(), "触摸板模式", "双指", "向右");
            if (eventListener != null) {
                eventListener.onCommand(event);
            }
            break;
            
        default:
            // Any other InputEvent is dropped without reaching the listener.
            break;
        }
    }

    public final void setEventListener(CommandListener l) {
        eventListener = l;
    }
    
    public final void setLamp(TouchPannelCallback callback) {
        lamp = callback;
    }
    
    private void init() {
        gestureDetector = new GestureDetector(getContext(), new TouchPannelGestureListener(this));
        // Long-press detection is off, so a held finger yields no long-press callback.
        gestureDetector.setIsLongpressEnabled(false);
        // Decoded at the drawable's own size; onGlobalLayout rescales it once the width is known.
        dotBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_point_d);
        setOnTouchListener(this);
        
        getViewTreeObserver().addOnGlobalLayoutListener(this);
        
        pulseBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_point_u);
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        
        animTransform = new Transformation();
        // Fades from 1 to 0 in 300 ms; onDraw uses its alpha both as the paint's opacity and as
        // the pulse's scale.
        fadeAnimation = new AlphaAnimation(1F, 0F);
        fadeAnimation.setDuration(300);
        fadeAnimation.setAnimationListener(new TouchPannelAnimationListener(this));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    @Override
    public void onGlobalLayout() {
        int width = getMeasuredWidth()/4;
        // Both sides come from the width, so the bitmaps become square: a 720 px wide panel gives
        // 180 x 180.
        int height = getMeasuredWidth()/4;
        
        // Before the first measure the width is 0; the listener then stays registered and tries
        // again on the next layout.
        if (width > 0 && height > 0) {
            dotBitmap = Bitmap.createScaledBitmap(dotBitmap, width, height, true);
            pulseBitmap = Bitmap.createScaledBitmap(pulseBitmap, width, height, true);
            // Removed after scaling so later layouts do not create further scaled copies.
            getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attached again after a detach recycled them: the bitmaps are decoded and scaled anew.
        if (dotBitmap.isRecycled()) {
            dotBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_point_d);
            pulseBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_point_u);
            getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Recycled here, the bitmaps are skipped by onDraw's isRecycled checks until
        // onAttachedToWindow decodes them again.
        if (dotBitmap != null && !dotBitmap.isRecycled()) {
            dotBitmap.recycle();
        }
        
        if (pulseBitmap != null && !pulseBitmap.isRecycled()) {
            pulseBitmap.recycle();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        // The recycled check keeps a bitmap freed in onDetachedFromWindow from being drawn.
        if (showDot && !dotBitmap.isRecycled()) {
            canvas.drawBitmap(dotBitmap, bitmapX, bitmapY, null);
        }
        
        // fade animation
        if (fadeAnimation.hasStarted() && !fadeAnimation.hasEnded() && !pulseBitmap.isRecycled()) {
            canvas.save();
            // Scaling by the alpha around the pulse's centre makes it shrink as it fades: at alpha
            // 0.5 it is drawn at half size about the same centre.
            canvas.scale(animTransform.getAlpha(), animTransform.getAlpha(), bitmapX+pulseBitmap.getWidth()/2, bitmapY+pulseBitmap.getHeight()/2);
            canvas.drawBitmap(pulseBitmap, bitmapX, bitmapY, bitmapPaint);
            canvas.restore();
            
            // The animation advances after drawing, so each frame uses the alpha computed in the
            // one before; alpha 0.5 becomes a paint alpha of 127.
            fadeAnimation.getTransformation(System.currentTimeMillis(), animTransform);
            bitmapPaint.setAlpha((int) (255 * animTransform.getAlpha()));
            // Keeps requesting frames until the animation ends.
            invalidate();
        } else {
            // Back to full opacity whenever no pulse is running.
            bitmapPaint.setAlpha(255);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector sees every event, including the up or cancel handled below.
        gestureDetector.onTouchEvent(event);
        
        if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_UP 
                || MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_CANCEL) {
            
            if (lamp != null) {
                lamp.onDone();
            }
            
            showDot = false;
            invalidate();
            // Set on every lift or cancel; other classes read it through getNeedsReset and clear
            // it with clearNeedsReset.
            needsReset = true;
        }
        // Returning true consumes every event, so onTouchEvent is not called for touches that
        // reach this listener and the rest of the gesture keeps arriving here.
        return true;
    }
}
