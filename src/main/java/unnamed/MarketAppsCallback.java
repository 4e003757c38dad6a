/*
 * A ParsedRequest for a market search: parseBody turns the body into a MarketAppResult, and
 * onResult hands non-null results to the service.
 */
package unnamed;

import com.fenvolin.rc.sevice.RemoteService;

public final class MarketAppsCallback extends ParsedRequest {
    final RemoteService service;

    public MarketAppsCallback(RemoteService remoteService, String url, int tag) {
        super(url, tag);
        this.service = remoteService;
    }

    @Override
    public final Object parseBody(String body) {
        return JsonParser.parseMarketAppResult(body);
    }

    @Override
    public final void onResult(Object result, boolean isError, int statusCode, String errorMessage) {
        MarketAppResult marketAppResult = (MarketAppResult) result;
        if (marketAppResult != null) {
            RemoteService.setMarketAppResult(this.service, marketAppResult);
        }
    }
}
