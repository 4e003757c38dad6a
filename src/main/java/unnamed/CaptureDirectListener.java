/*
 * Handles the capture screen's button for finding a TV directly. It detaches the activity's
 * connection listener from the shared remote controller, opens the TV list with isFromMain set,
 * closes the capture screen and reports the click.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.fenvolin.rc.BaseApplication;
import com.fenvolin.rc.ui.TVListActivity;
import com.zentevio.rc.ui.capture.CaptureActivity;

public final class CaptureDirectListener implements View.OnClickListener
{
    final CaptureActivity activity;
    
    public CaptureDirectListener(CaptureActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view)
    {
        // The listener is removed first, so the capture screen that is about to close gets no
        // further connection events.
        BaseApplication.remoteController.removeConnectionListener(CaptureActivity.getConnectionListener(this.activity));
        
        Intent intent = new Intent(this.activity, TVListActivity.class);
        intent.putExtra("isFromMain", true);
        activity.startActivity(intent);
        this.activity.finish();

        StatsReporter.report("扫描页", "点击[直接查找]", null);
    }
}
