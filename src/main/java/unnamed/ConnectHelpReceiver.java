/*
 * Watches system connectivity broadcasts while registered and asks the connect help screen to
 * refresh its SSID on each change. The receiver registers with the activity itself, so unregister
 * must follow a matching register; unregisterReceiver throws for a receiver that is not
 * registered.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.zentevio.rc.ui.ConnectHelpActivity;

/**
 * 网络状态变化监听器
 */
public final class ConnectHelpReceiver extends BroadcastReceiver
{
    final ConnectHelpActivity activity;
    
    public ConnectHelpReceiver(ConnectHelpActivity activity)
    {
        this.activity = activity;
    }
    
    public final void register()
    {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        activity.registerReceiver(this, filter);
    }
    
    public final void unregister()
    {
        activity.unregisterReceiver(this);
    }
    
    @Override
    public final void onReceive(Context context, Intent intent)
    {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()))
        {
            ConnectHelpActivity.refreshSsid(activity);
        }
    }
}
