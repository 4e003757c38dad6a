/*
 * Click handler that starts UpdateService with its flag extra set to 2. It uses the activity held
 * by the SettingsUpdateRunnable it was built with.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.fenvolin.rc.sevice.UpdateService;

// 点击升级按钮,立即升级
final class UpdateServiceClickListener implements View.OnClickListener {
    final SettingsUpdateRunnable host;

    UpdateServiceClickListener(SettingsUpdateRunnable host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        // 启动更新服务
        Intent service = new Intent(host.activity, UpdateService.class);
        service.putExtra("flag", 2);
        host.activity.startService(service);
    }
}
