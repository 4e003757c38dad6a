/*
 * ImageView that acts as a TouchPannelCallback. setActive runs handleState with Clicked and
 * vibrates when asked. onDone runs handleState with the stored lampState, which is Enable and is
 * never changed here. TouchPannelView calls onDone when a touch ends or is cancelled, if this view
 * is set as its lamp.
 */
package com.fenvolin.rc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.LampState;
import unnamed.TouchPannelCallback;
import unnamed.VibratorUtils;

/**
 * com.fenvolin.rc.widget.SingalLampView
 */

public class SingalLampView extends ImageView implements TouchPannelCallback {

    private LampState lampState = LampState.Enable;

    public SingalLampView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SingalLampView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // no state changes the lamp image
    private static void handleState(LampState state) {
        switch (state) {
        case Enable:
        case Clicked:
        default:
        }
    }

    @Override
    public final void setActive(boolean vibrate) {
        handleState(LampState.Clicked);

        if (vibrate) {
            VibratorUtils.vibrate(getContext());
        }
    }

    @Override
    public final void onDone() {
        handleState(lampState);
    }
}
