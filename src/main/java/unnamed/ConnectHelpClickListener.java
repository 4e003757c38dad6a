/*
 * Handles the connect help screen's main button, whose action depends on the screen's mode. Mode 1
 * returns to the TV list and passes on where the user came from. Mode 0 restarts the capture
 * screen. Both close the help screen and report the click, and any other mode does nothing.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.fenvolin.rc.ui.TVListActivity;
import com.zentevio.rc.ui.ConnectHelpActivity;
import com.zentevio.rc.ui.capture.CaptureActivity;

/**
 * 扫描帮助页第一个点击事件监听器
 */
public final class ConnectHelpClickListener implements View.OnClickListener
{
    final ConnectHelpActivity activity;
    
    public ConnectHelpClickListener(ConnectHelpActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v)
    {
        switch (ConnectHelpActivity.getMode(activity))
        {
        case 1: // 重新查找
            // fromClass is forwarded under the from extra. CLEAR_TOP reuses a list screen already
            // in the back stack rather than adding another.
            activity.startActivity(new Intent(activity, TVListActivity.class).putExtra("com.zentevio.rc.extra.from", activity.fromClass)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            activity.finish();
            StatsReporter.report("重新查找页", "点击[重新查找]", null);
            break;
        
        case 0: // 重新扫描
            Intent restart = new Intent(activity, CaptureActivity.class);
            restart.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(restart);
            activity.finish();
            StatsReporter.report("重新扫描页", "点击[重新扫描]", null);
            break;
        }
    }
}
