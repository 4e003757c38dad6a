/*
 * Updates the capture screen's status text, icon and panels as connection states change, then
 * moves on. A disconnect or failure during an attempt leads to the connect help screen, and a
 * success leads to the main screen. The activity's connecting flag is the shared state that gates
 * both outcomes. It is set on Connecting and cleared after either result, so only events that
 * follow a Connecting event trigger navigation. Device changes are ignored.
 */
package unnamed;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.fenvolin.rc.ui.MainActivity;
import com.zentevio.rc.ui.ConnectHelpActivity;
import com.zentevio.rc.ui.capture.CaptureActivity;

public final class CaptureStateListener implements ConnectionListener
{
    final CaptureActivity activity;
    
    public CaptureStateListener(CaptureActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onDeviceChanged(DeviceInfo device)
    {
        // do nothing
    }
    
    @Override
    public final void onConnectionStateChanged(ConnectType type, DeviceInfo device, ConnectionState state)
    {
        // Events for the Minior_KD type return at once, so they never touch the screen or the
        // connecting flag.
        if (type == ConnectType.Minior_KD)
        {
            return;
        }

        switch (state)
        {
        case Unconnect:
        case ConnectFailed:
            // Without an attempt in progress, Unconnect and ConnectFailed leave the screen as it
            // is.
            if (CaptureActivity.isConnecting(this.activity))
            {
                CaptureActivity.getViewfinder(this.activity).setVisibility(View.VISIBLE);
                Drawable icon = this.activity.getResources().getDrawable(R.drawable.femto_start);
                // The icon is a 72x72 box in the 720x1280 reference layout, scaled to the screen.
                // With an adapted width of 1080 it becomes 1080*72/720 = 108 px wide.
                icon.setBounds(0, 0, LayoutAdapter.scaleWidth(72), LayoutAdapter.scaleHeight(72));
                CaptureActivity.getStatusText(this.activity).setCompoundDrawables(null, icon, null, null);
                CaptureActivity.getStatusText(this.activity).setText(R.string.scan_alert_start);

                Intent intent = new Intent(this.activity, ConnectHelpActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing help screen
                // instead of stacking a second one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.activity.startActivity(intent);
                this.activity.finish();

                // The flag is cleared so that a later Unconnect, ConnectFailed or Connected event
                // reaching this listener does not repeat the navigation.
                CaptureActivity.setConnecting(this.activity, false);

                StatsReporter.report("扫描页", "连接失败", device.getManufacturer() + " " + device.getModel());
            }
            break;
        
        case Connected:
            if (CaptureActivity.isConnecting(this.activity))
            {
                // connected
                CaptureActivity.getViewfinder(this.activity).setVisibility(View.GONE);
                CaptureActivity.getScanButton(this.activity).setVisibility(View.GONE);
                CaptureActivity.getHintPanel(this.activity).setVisibility(View.VISIBLE);
                Drawable icon = this.activity.getResources().getDrawable(R.drawable.femto_success);
                icon.setBounds(0, 0, LayoutAdapter.scaleWidth(72), LayoutAdapter.scaleHeight(72));
                CaptureActivity.getStatusText(this.activity).setCompoundDrawables(null, icon, null, null);
                CaptureActivity.getStatusText(this.activity).setText(R.string.scan_alert_success);

                this.activity.startActivity(new Intent(this.activity, MainActivity.class));
                this.activity.finish();

                CaptureActivity.setConnecting(this.activity, false);

                StatsReporter.report("扫描页", "连接成功", device.getManufacturer() + " " + device.getModel());
            }
            break;
        
        case Connecting:
        {
            // Setting the flag here is what lets the failure and success branches act on the next
            // state change.
            CaptureActivity.setConnecting(this.activity, true);

            Drawable icon = this.activity.getResources().getDrawable(R.drawable.femto_loading);
            icon.setBounds(0, 0, LayoutAdapter.scaleWidth(72), LayoutAdapter.scaleHeight(72));
            CaptureActivity.getStatusText(this.activity).setCompoundDrawables(null, icon, null, null);
            CaptureActivity.getStatusText(this.activity).setText(R.string.scan_alert_connecting);

            CaptureActivity.getHintPanel(this.activity).setVisibility(View.VISIBLE);
            break;
        }
        
        default:
            break;
        }
    }
}
