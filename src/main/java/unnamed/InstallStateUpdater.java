/*
 * Background step that sets each market app's install status by comparing it against the device's
 * installed apps. It then posts a UI-thread task that refreshes SearchFragment's list adapter, but
 * only if the fragment still has an activity and is not detached.
 */
package unnamed;

import android.app.Activity;

import com.fenvolin.rc.web.bean.MarketAppBean;

import java.util.List;

final class InstallStateUpdater implements Runnable {

    final SearchFragment owner;

    List<AppItem> installedApps;
    List<MarketAppBean> remoteApps;

    public InstallStateUpdater(SearchFragment owner, List installedApps, List remoteApps) {
        this.owner = owner;
        this.installedApps = installedApps;
        this.remoteApps = remoteApps;
    }

    @Override
    public final void run() {
        // With either list missing, no status changes and no refresh is posted.
        if (this.installedApps == null || this.remoteApps == null) return;
        for (MarketAppBean app : remoteApps) {
            AppStatus appStatus;
            // List.indexOf compares by calling the market bean's equals on each installed AppItem,
            // so matching depends on that equality.
            int index = installedApps.indexOf(app);
            if (index == -1) {// 不存在
                appStatus = AppStatus.UNINSTALL;
            } else {
                AppItem item = installedApps.get(index);
                // An installed version of 0 counts as unknown and gives INSTALLED. Installed 11
                // against remote 12 gives NEEDUPDATE, and 12 against 12 gives INSTALLED.
                if (item.version != 0 && item.version != app.version) {// 需要升级
                    appStatus = AppStatus.NEEDUPDATE;
                } else {
                    appStatus = AppStatus.INSTALLED;
                }
            }
            // An install in progress keeps its INSTALLING status until a later event changes it.
            if (app.status != AppStatus.INSTALLING) {
                app.setStatus(appStatus);
            }
        }
        Activity activity = owner.getActivity();
        // notifyDataSetChanged must run on the UI thread, so it is posted there instead of being
        // called here.
        if (activity != null && !owner.isDetached())
            activity.runOnUiThread(new NotifyAdapterRunnable(this));
    }
}
