package unnamed;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the TV's app list: execute(address, port, url pattern). Each app's icon is the TV's
 * /app/icon of its package. The callback gets null when the TV can't be reached or its answer
 * can't be read.
 */
public final class AppListLoadTask extends AsyncTask<String, Void, List<AppItem>> {

    private final AppListCallback callback;

    public AppListLoadTask(AppListCallback callback) {
        this.callback = callback;
    }

    @Override
    protected final List<AppItem> doInBackground(String... params) {
        String url = String.format(params[2], params[0], params[1]);
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ArrayList<AppItem> apps = callback.parseApps(HttpRequest.readString(in));
            in.close();
            if (apps != null) {
                for (AppItem app : apps) {
                    app.iconUrl = String.format("http://%s:%s/app/icon?package=%s", params[0], params[1],
                            app.packageName);
                }
            }
            return apps;
        } catch (IOException e) {
            Logger.info("AppListLoadTask", url + ": " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    protected final void onPostExecute(List<AppItem> result) {
        callback.onAppsLoaded(result);
    }
}
