/*
 * Stops UpdateService when the bound view is clicked. The intent only names the service class,
 * which is what stopService matches on, and the call has no effect when the service is not
 * running.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.fenvolin.rc.sevice.UpdateService;
import com.zentevio.rc.ui.CaptureHintActivity;

/**
 * 停止更新服务的点击事件监听器
 */
public final class CaptureHintStopListener implements View.OnClickListener
{
    final CaptureHintActivity activity;
    
    public CaptureHintStopListener(CaptureHintActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v)
    {
        Intent updateIntent = new Intent(activity, UpdateService.class);
        activity.stopService(updateIntent);
    }
    
}
