/*
 * Reports whether the device has a connected active network, asking the system
 * ConnectivityManager. With no connectivity service or no active network the answer is false.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenvolin.rc.BaseApplication;

public final class NetworkUtil {

	/**
	 * A null context stands for the application.
	 */
	public static boolean isNetworkAvailable(Context context) {
		if (context == null) {
			context = BaseApplication.getInstance();
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// isConnected also rejects a network that is only connecting.
		return info != null && info.isConnected();
	}
}
