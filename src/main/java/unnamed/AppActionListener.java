package unnamed;

import com.fenvolin.rc.web.bean.MarketAppBean;

public interface AppActionListener {

    void onAppInstalled(AppItem app);

    void onAppInstalled(MarketAppBean app);

    void onAppStatusChanged(AppItem app);

    void onAppStatusChanged(MarketAppBean app);
}
