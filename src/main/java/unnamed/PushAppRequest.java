/*
 * Builds the install request from the TV's address and port and one MarketAppBean, and changes
 * that app's status when it is built.
 */
package unnamed;

import com.fenvolin.rc.web.bean.MarketAppBean;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Asks the TV to download and install a market app: POST to its /app/install with the app's
 * package, name and download url. The app counts as installing from then on; the
 * answer is only logged.
 */
public final class PushAppRequest extends HttpRequest {
    final MarketAppBean app;

    public PushAppRequest(String address, String port, MarketAppBean app) {
        super(String.format("http://%s:%s/app/install", address, port), HttpMethod.POST);
        this.app = app;
        // The status changes when the request object is built, before it is sent or answered. A
        // request that is created but never executed still leaves the app marked INSTALLING.
        app.setStatus(AppStatus.INSTALLING);
    }

    @Override
    protected final Map<String, String> getParams() {
        // A fresh map on every call; null fields of the app go in as null values, which HashMap
        // allows.
        Map<String, String> params = new HashMap<String, String>();
        params.put("package", app.packageName);
        params.put("name", app.name);
        params.put("url", app.downloadUrl);
        return params;
    }

    @Override
    protected final Object parseResponse(InputStream response) {
        // The raw body text is the result, with no parsing.
        return readString(response);
    }
}
