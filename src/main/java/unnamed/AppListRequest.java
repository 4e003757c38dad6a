/*
 * A TV app-list request. The constructor formats the pattern with the address and port and also
 * keeps both; parseResponse reads the list with JsonParser and points each icon at that TV;
 * onResult hands the list over.
 */
package unnamed;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Fetches the app list and sets each item's icon URL; subclasses override onAppListLoaded to receive
 * the list.
 */
public class AppListRequest extends HttpRequest {
    String host;
    String port;

    @Override
    protected final Object parseResponse(InputStream response) {
        ArrayList<AppItem> list = JsonParser.parseAppList(readString(response));
        if (list != null) {
            // Each app's icon is served by the TV side under its package name
            for (AppItem i : list) {
                // host and port are the raw constructor arguments, not the formatted request URL.
                i.iconUrl = String.format("http://%s:%s/app/icon?package=%s", this.host, this.port, i.packageName);
            }
        }
        return list;
    }

    @Override
    public void onResult(Object response, boolean isError, int statusCode, String errorMessage) {
        // Called even when isError is set, so the list may be null.
        onAppListLoaded((ArrayList<AppItem>) response);
    }

    /**
     * Empty by default: without an override the loaded list is dropped.
     */
    public void onAppListLoaded(ArrayList<AppItem> list) {
    }

    public AppListRequest(String address, String port, String pattern) {
        // super must come first, so the URL is built from the arguments rather than from the
        // fields.
        super(String.format(pattern, address, port), null);
        this.host = address;
        this.port = port;
    }
}
