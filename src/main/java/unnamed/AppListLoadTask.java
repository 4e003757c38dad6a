package unnamed;

import android.os.AsyncTask;

import java.util.ArrayList;

/**
 * Fetches the TV's app list: execute(address, port, url pattern), through AppIconRequest, which
 * also gives each app its icon URL. Unless the task was cancelled, the callback gets the list on
 * the main thread, or null when the TV can't be reached or its answer can't be read.
 */
public final class AppListLoadTask extends AsyncTask<String, Void, Void> {

    private final AppListCallback callback;

    public AppListLoadTask(AppListCallback callback) {
        this.callback = callback;
    }

    @Override
    protected final Void doInBackground(String... params) {
        new AppIconRequest(params[0], params[1], params[2]) {
            @Override
            public void onIconsLoaded(ArrayList<AppItem> list) {
                if (!isCancelled()) {
                    callback.onAppsLoaded(list);
                }
            }
        }.run();
        return null;
    }
}
