/*
 * Wraps one HttpRequest in an AsyncTask. doInBackground builds the URL from the three parameters
 * and runs the request in place on the worker. The anonymous request both parses the answer
 * through the callback and delivers the result.
 */
package unnamed;

import android.os.AsyncTask;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the TV's app list: execute(address, port, url pattern). The answer is read through the
 * callback's parseApps on the task's worker; each app's icon is the TV's /app/icon of its package.
 * Unless the task was cancelled, the callback gets the list on the main thread, or null when the TV
 * can't be reached or its answer can't be read.
 */
public final class AppListLoadTask extends AsyncTask<String, Void, Void> {

    private final AppListCallback callback;

    public AppListLoadTask(AppListCallback callback) {
        this.callback = callback;
    }

    @Override
    protected final Void doInBackground(final String... params) {
        // params[2] is formatted with params[0] and then params[1], so its two placeholders must
        // be for the address and the port, in that order.
        new HttpRequest(String.format(params[2], params[0], params[1]), null) {
            @Override
            protected Object parseResponse(InputStream response) {
                ArrayList<AppItem> list = callback.parseApps(readString(response));
                if (list != null) {
                    for (AppItem i : list) {
                        // Icons use the raw address and port rather than the request URL, so every
                        // icon comes from the same TV.
                        i.iconUrl = String.format("http://%s:%s/app/icon?package=%s", params[0], params[1], i.packageName);
                    }
                }
                return list;
            }

            @Override
            public void onResult(Object result, boolean isError, int statusCode, String errorMessage) {
                // A cancelled task drops the result; the callback is not called for it.
                if (!isCancelled()) {
                    callback.onAppsLoaded((List<AppItem>) result);
                }
            }
        }.run();
        // The list reaches the callback directly, so the task's own result is always null.
        return null;
    }
}
