/*
 * Shows a full-screen splash image, then, after 1.5 seconds, hands control to
 * SplashConnectionListener through the shared remote controller. run registers the listener. It
 * then either reports an existing connection to the listener directly or asks the controller to
 * connect to the last stored device. onDestroy undoes both the pending post and the registration.
 */
package com.fenvolin.rc.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.fenvolin.rc.BaseApplication;
import com.fenvolin.rc.R;

import unnamed.ConnectionListener;
import unnamed.ConnectionState;
import unnamed.LastDeviceStore;
import unnamed.SplashConnectionListener;

public class SplashActivity extends Activity implements Runnable {

    private Handler handler;
    /**
     * Created once with the activity, so the same instance is added in run and removed in
     * onDestroy.
     */
    private ConnectionListener connectListener = new SplashConnectionListener(this);

    public static ConnectionListener getConnectListener(SplashActivity activity) {
        return activity.connectListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.splash_img);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        setContentView(imageView);

        handler = new Handler();
        // The activity itself is the Runnable posted, with a delay of 1500 ms.
        handler.postDelayed(SplashActivity.this, 1500);
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Cancels run if the activity closes within the delay, so no listener is added after
            // it is gone.
            handler.removeCallbacks(this);
        }
        if (BaseApplication.remoteController != null) {
            BaseApplication.remoteController.removeConnectionListener(connectListener);
        }
        super.onDestroy();
    }

    @Override
    public void run() {
        BaseApplication.remoteController.addConnectionListener(connectListener);
        if (BaseApplication.remoteController.getConnectionState() == ConnectionState.Connected) {
            // An existing connection produces no state change, so the listener is called directly
            // and takes the same path a real change would.
            connectListener.onConnectionStateChanged(null, null, ConnectionState.Connected);
        } else {
            // Otherwise a connection to the last stored device is started, and its outcome reaches
            // the listener registered above.
            BaseApplication.remoteController.connectDevice(LastDeviceStore.loadLastDevice(this));
        }
    }
}
