/*
 * Ignores the intent's contents: any broadcast it receives triggers one heartbeat on the static
 * remoteController.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvolin.rc.BaseApplication;

/**
 * MainActivity's network watcher: every network change probes the TV link with a heartbeat, so a
 * link that died with the network is noticed and dropped (Unconnect).
 */
public final class MainConnectivityReceiver extends BroadcastReceiver {
	final Activity activity;

	public MainConnectivityReceiver(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The field is null until a controller exists, and the heartbeat is skipped then.
		if (BaseApplication.remoteController != null) {
			BaseApplication.remoteController.heartbeat();
		}
	}
}
