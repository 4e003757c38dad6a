/*
 * parseApps turns the raw response into items and may return null. onAppsLoaded then receives that
 * list, or null, once the request is done.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the TV's app list that AppListLoadTask fetched; parseApps reads the response on the
 * task's worker.
 */
public interface AppListCallback {
    ArrayList<AppItem> parseApps(String data);

    void onAppsLoaded(List<AppItem> result);
}
