/*
 * Routes clicks on the scan hint screen by view id. The continue button opens the capture screen
 * only when Wi-Fi is connected, and otherwise shows a short toast. The install-method link opens a
 * web page. Each branch reports its click, and the continue branch adds the Wi-Fi outcome as the
 * third value. Clicks on other ids do nothing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

import com.fenvolin.rc.ui.WebViewActivity;
import com.zentevio.rc.ui.CaptureHintActivity;
import com.zentevio.rc.ui.capture.CaptureActivity;

/**
 * 扫描提示页点击事件监听器
 */
public final class CaptureHintClickListener implements View.OnClickListener
{
    final CaptureHintActivity activity;
    
    public CaptureHintClickListener(CaptureHintActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view)
    {
        switch (view.getId())
        {
        case R.id.set_up_continue:
        {
            ConnectivityManager connectivityManager = (ConnectivityManager)activity.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Only the Wi-Fi network is queried. A null NetworkInfo, as returned when the device
            // has no Wi-Fi, takes the toast branch just as a disconnected one does.
            NetworkInfo info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (info != null && info.isConnected())
            {
                activity.startActivity(new Intent(activity, CaptureActivity.class));
                StatsReporter.report("扫描提示页", "点击[立即扫描]", "wifi已连接");
            }
            else
            {
                Toast.makeText(activity.getApplicationContext(), R.string.scan_apk_alert_wifi, Toast.LENGTH_SHORT).show();
                StatsReporter.report("扫描提示页", "点击[立即扫描]", "wifi未连接");
            }
            
            break;
        }
        
        case R.id.hint_across_display:
        {
            // The page title and address go into extras named title and url.
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("title", "口袋TV版安装方法");
            intent.putExtra("url", "http://tv-remote.example/methods");
            activity.startActivity(intent);
            StatsReporter.report("扫描提示页", "点击[查看安装方法]", null);
            break;
        }
        }
    }
    
}
