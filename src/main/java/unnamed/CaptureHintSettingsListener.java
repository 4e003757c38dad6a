/*
 * Opens the settings screen from the scan hint page. In the same click it starts UpdateService
 * with a flag extra of 1, so the service runs while the settings screen opens.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.fenvolin.rc.sevice.UpdateService;
import com.fenvolin.rc.ui.SettingsActivity;
import com.zentevio.rc.ui.CaptureHintActivity;

/**
 * 扫描提示页设置按钮点击事件监听器
 */
public final class CaptureHintSettingsListener implements View.OnClickListener
{
    final CaptureHintActivity activity;
    
    public CaptureHintSettingsListener(CaptureHintActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v)
    {
        activity.startActivity(new Intent(activity, SettingsActivity.class));
        
        // 检查更新
        Intent updateIntent = new Intent(activity, UpdateService.class);
        updateIntent.putExtra("flag", 1);
        activity.startService(updateIntent);
    }
    
}
