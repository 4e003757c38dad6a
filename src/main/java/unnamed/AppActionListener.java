/*
 * Callback contract a host screen implements so app entries can be opened, uninstalled or
 * installed.
 */
package unnamed;

import com.fenvolin.rc.web.bean.MarketAppBean;

public interface AppActionListener {

    void openApp(AppItem app);

    void openMarketApp(MarketAppBean app);

    void uninstallApp(AppItem app);

    void installMarketApp(MarketAppBean app);
}
