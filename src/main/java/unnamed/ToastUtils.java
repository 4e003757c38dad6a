/*
 * Every method ends in showText, which builds a short toast on the application context.
 */
package unnamed;

import android.widget.Toast;

import com.fenvolin.rc.BaseApplication;

/**
 * Short toasts over the application context, so callers need no activity.
 */
public final class ToastUtils {

	public static void showResource(int resId) {
		// resId must name a string resource.
		showText(BaseApplication.getInstance().getString(resId));
	}

	public static void showCustom(String text) {
		showText(text);
	}

	public static void showText(String text) {
		Toast.makeText(BaseApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
	}
}
