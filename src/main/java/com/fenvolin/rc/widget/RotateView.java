/*
 * Frame that hosts a RotateImageView filling it and switches its own background and the child's
 * between a busy look and a resting look. start and startHighlighted show the child, give it a
 * round background (plain or white) and start its rotation, each setting a different background on
 * the frame. stop and stopWithState hide the child and stop it; stopWithState(false) ends in the
 * same state as stop, and stopWithState(true) uses the selected scan background instead.
 */
package com.fenvolin.rc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.fenvolin.rc.R;

import unnamed.RotateImageView;

/**
 * com.fenvolin.rc.widget.RotateView
 */

public class RotateView extends FrameLayout  {
    private RotateImageView rotatingView;

    public RotateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public RotateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    public RotateView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Built in every constructor; the child receives this frame as well as the context.
        rotatingView = new RotateImageView(this, getContext());
        addView(rotatingView, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }
    
    public final void start() {
        rotatingView.setVisibility(View.VISIBLE);
        rotatingView.setBackgroundResource(R.drawable.bg_round);
        rotatingView.startRotate();
        this.setBackgroundResource(R.drawable.btn_common_center_selected);
    }
    
    public final void stop() {
        // GONE removes the child from layout until start or startHighlighted shows it again.
        rotatingView.setVisibility(View.GONE);
        rotatingView.stopRotate();
        this.setBackgroundResource(R.drawable.btn_common_center_normal);
    }
    
    public final void startHighlighted() {
        this.setBackgroundResource(R.drawable.btn_scan_selector);
        rotatingView.setVisibility(View.VISIBLE);
        rotatingView.setBackgroundResource(R.drawable.bg_round_white);
        rotatingView.startRotate();
    }
    
    public final void stopWithState(boolean isChecked) {
        rotatingView.setVisibility(View.GONE);
        rotatingView.stopRotate();
        if (isChecked) {
            this.setBackgroundResource(R.drawable.btn_scan_selected);
        } else {
            this.setBackgroundResource(R.drawable.btn_common_center_normal);
        }
    }
}
