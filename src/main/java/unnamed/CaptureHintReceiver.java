/*
 * Listens on the app's local broadcast channel for the scan hint screen. When a message of type 2
 * arrives, it passes the updateInfo text to the activity to show. The owner must pair register
 * with unregister, since both go through the same LocalBroadcastManager instance for the activity.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.zentevio.rc.ui.CaptureHintActivity;

public final class CaptureHintReceiver extends BroadcastReceiver
{
    final CaptureHintActivity activity;
    
    public CaptureHintReceiver(CaptureHintActivity activity)
    {
        this.activity = activity;
    }
    
    public final void register()
    {
        LocalBroadcastManager localMgr = LocalBroadcastManager.getInstance(activity);
        // Registering through LocalBroadcastManager means that only broadcasts sent inside this
        // app reach the receiver.
        localMgr.registerReceiver(this, new IntentFilter("com.fenvolin.rc.action.local"));
    }
    
    public final void unregister()
    {
        LocalBroadcastManager localMgr = LocalBroadcastManager.getInstance(activity);
        localMgr.unregisterReceiver(this);
    }
    
    @Override
    public final void onReceive(Context context, Intent intent)
    {
        if (StringUtils.equalsTrimmed(intent.getAction(), "com.fenvolin.rc.action.local"))
        {
            // A missing type extra yields -1, so such broadcasts are ignored along with every type
            // other than 2.
            int type = intent.getIntExtra("type", -1);
            // 类型2携带更新信息
            if (type == 2)
            {
                String text = intent.getStringExtra("updateInfo");
                CaptureHintActivity.showUpdateInfo(activity, text);
            }
        }
    }
}
