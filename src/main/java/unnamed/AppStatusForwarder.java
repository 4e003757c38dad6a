/*
 * Turns a market app's install-status change into a call on SearchFragment's host: open when it is
 * installed, install when it is missing or outdated.
 */
package unnamed;

import com.fenvolin.rc.web.bean.MarketAppBean;

final class AppStatusForwarder implements AppStatusListener {
    final SearchFragment owner;

    AppStatusForwarder(SearchFragment owner) {
        this.owner = owner;
    }

    /**
     * 应用安装状态发声变化时的回调
     *
     * @param app 应用信息
     */
    @Override
    public final void onStatusChanged(MarketAppBean app) {
        // Any other status, such as INSTALLING, triggers nothing. A null host also drops the
        // event.
        if (app.status == AppStatus.INSTALLED) {// 本地已安装该应用
            if (owner.host != null) {
                owner.host.openMarketApp(app);
            }
        } else if (app.status == AppStatus.NEEDUPDATE
                || app.status == AppStatus.UNINSTALL) {
            if (owner.host != null) {
                owner.host.installMarketApp(app);
            }
        }
    }
}
