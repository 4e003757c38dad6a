package com.fenvolin.rc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.ConnectionState2;
import unnamed.TouchPannelCallback;
import unnamed.VibratorUtils;

/**
 * com.fenvolin.rc.widget.SingalLampView
 */

public class SingalLampView extends ImageView implements TouchPannelCallback {

    /**
     * The state passed to handleState by onDone once a touch ends.
     */
    private ConnectionState2 lampState = ConnectionState2.Enable;

    public SingalLampView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SingalLampView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // no state changes the lamp image
    private static void handleState(ConnectionState2 state) {
        switch (state) {
        case Enable:
        case Clicked:
        default:
        }
    }

    @Override
    public final void setActive(boolean vibrate) {
        handleState(ConnectionState2.Clicked);

        // Vibrates only when the caller asks. handleState is called with Clicked either way.
        if (vibrate) {
            VibratorUtils.vibrate(getContext());
        }
    }

    @Override
    public final void onDone() {
        handleState(lampState);
    }
}
