package unnamed;

import java.util.ArrayList;

/**
 * Listener that RemoteService's notifyAppListChanged calls on the main thread with its current app
 * list, which is null until one has loaded.
 */
public interface AppListListener {
	/**
	 * Receives the TV's app list each time it is loaded or asked for.
	 */
	public abstract void onAppListChanged(ArrayList<AppItem> apps);
}
