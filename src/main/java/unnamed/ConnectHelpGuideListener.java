/*
 * Opens the install-method web page from the connect help screen. It then reports the click under
 * the page name that matches the mode: 1 for search again, 0 for scan again. Other modes open the
 * page without a report.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.fenvolin.rc.ui.WebViewActivity;
import com.zentevio.rc.ui.ConnectHelpActivity;

/**
 * 查看安装方法事件监听器
 */
public final class ConnectHelpGuideListener implements View.OnClickListener
{
    final ConnectHelpActivity activity;
    
    public ConnectHelpGuideListener(ConnectHelpActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("title", "口袋TV版安装方法");
        intent.putExtra("url", "http://tv-remote.example/methods");
        activity.startActivity(intent);
        
        switch (ConnectHelpActivity.getMode(activity))
        {
        case 1: // 重新查找
            StatsReporter.report("重新查找页", "点击[查看安装方法]", null);
            break;
        
        case 0: // 重新扫描
            StatsReporter.report("重新扫描页", "点击[查看安装方法]", null);
            break;
        }
    }
}
