/*
 * Moves the splash screen on once the remote controller reports a connection outcome. Events of
 * type Minior_KD are ignored. Connected opens the main screen, while Unconnect and ConnectFailed
 * open the capture hint screen. Each of these outcomes sends update=true, removes the activity's
 * connect listener and finishes the splash. Other states do nothing.
 */
package unnamed;

import android.content.Intent;

import com.fenvolin.rc.BaseApplication;
import com.fenvolin.rc.ui.MainActivity;
import com.fenvolin.rc.ui.SplashActivity;
import com.zentevio.rc.ui.CaptureHintActivity;

public final class SplashConnectionListener implements ConnectionListener {
    final SplashActivity activity;

    public SplashConnectionListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConnectionStateChanged(ConnectType type, DeviceInfo device,
                                               ConnectionState status) {
        // 处理连接逻辑
        if (type != ConnectType.Minior_KD) {
            switch (status) {
                case Connected: // 调转到连接主界面
                    BaseApplication.remoteController.removeConnectionListener(SplashActivity.getConnectListener(activity));
                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.putExtra("update", true);
                    activity.startActivity(intent);
                    activity.finish();
                    break;

                // Unconnect and ConnectFailed share one branch. It reuses the intent variable
                // declared in the Connected case, which the switch block's scope allows.
                case Unconnect:
                case ConnectFailed: // 跳转到帮助界面
                    BaseApplication.remoteController.removeConnectionListener(SplashActivity.getConnectListener(activity));
                    intent = new Intent(activity, CaptureHintActivity.class);
                    intent.putExtra("update", true);
                    activity.startActivity(intent);
                    activity.finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final void onDeviceChanged(DeviceInfo device) {

    }
}
