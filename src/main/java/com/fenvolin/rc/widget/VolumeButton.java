/*
 * Makes a button that sends a volume up or down key to the activity that hosts it. Each touch goes
 * first to a GestureDetector with a VolumeButtonGestureListener and then to normal Button
 * handling. startRepeat queues a VolumeRepeatTask on the view's handler after 100 ms, and lifting,
 * cancelling or an outside touch removes it.
 */
package com.fenvolin.rc.widget;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Button;

import com.fenvolin.rc.R;

import unnamed.CommandListener;
import unnamed.RemoteKey;
import unnamed.VolumeButtonGestureListener;
import unnamed.VolumeRepeatTask;

public class VolumeButton extends Button {
    private GestureDetector gestureDetector = null;
    private VolumeRepeatTask repeatTask;
    private RemoteKey action = null;
    private CommandListener controlListener;

    public VolumeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.gestureDetector = new GestureDetector(getContext(), new VolumeButtonGestureListener(this));
        // The key comes from the button's id; the commands go to the activity that holds it.
        this.action = getId() == R.id.volume_up ? RemoteKey.KDKB_VOLUME_UP : RemoteKey.KDKB_VOLUME_DOWN;
        // If the context is not a CommandListener, dispatchAction sends nothing.
        if (context instanceof CommandListener) {
            this.controlListener = (CommandListener) context;
        }
    }

    public static RemoteKey getAction(VolumeButton button) {
        return button.action;
    }

    /**
     * Posts nothing when action is null. Each call removes the pending task and posts a new one,
     * so only one repeat is queued; the view must be attached for getHandler to post.
     */
    public static void startRepeat(VolumeButton button) {
        if (button.action != null) {
            if (button.repeatTask != null) {
                button.getHandler().removeCallbacks(button.repeatTask);
            }
            button.repeatTask = new VolumeRepeatTask(button, button.action);
            button.getHandler().postDelayed(button.repeatTask, 100L);
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (this.gestureDetector != null) {
            this.gestureDetector.onTouchEvent(event);
        }
        // Up, cancel and outside each stop the pending repeat.
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                if (this.repeatTask != null) {
                    getHandler().removeCallbacks(this.repeatTask);
                    break;
                }
                break;
        }
        // Passing the event on keeps the Button's own press and click behaviour.
        return super.onTouchEvent(event);
    }

    public final void dispatchAction(RemoteKey action) {
        if (this.controlListener != null && action != null) {
            this.controlListener.onCommand(action);
        }
    }
}
