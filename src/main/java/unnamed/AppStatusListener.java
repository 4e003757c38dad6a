/*
 * Callback for a market app whose install status changed; the app itself carries the new status.
 */
package unnamed;

import com.fenvolin.rc.web.bean.MarketAppBean;

public interface AppStatusListener {
    void onStatusChanged(MarketAppBean app);
}
