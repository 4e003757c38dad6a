package unnamed;

import com.fenvolin.rc.sevice.RemoteService;

public final class TvInfoCallback extends ParsedRequest {
    final RemoteService service;

    public TvInfoCallback(RemoteService remoteService, String str, int i) {
        super(str, i);
        this.service = remoteService;
    }

    @Override
    public final Object parseBody(String str) {
        return JsonParser.parseMarketAppResult(str);
    }

    @Override
    public final void onResult(Object obj, boolean fromCache, int i, String str) {
        MarketAppResult marketAppResult = (MarketAppResult) obj;
        if (marketAppResult != null) {
            RemoteService.setMarketAppResult(this.service, marketAppResult);
        }
    }
}
