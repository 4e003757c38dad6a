/*
 * Vibrates for 30 ms, but only when a vibrator service exists and the stored viberateEffect
 * preference is true.
 */
package unnamed;

import android.content.Context;
import android.os.Vibrator;

/**
 * The short vibration that answers a press on the remote, while the settings' vibrate switch is on.
 */
public final class VibratorUtils {

	public static void vibrate(Context context) {
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		// A null service stops the check before the preference is read.
		if (vibrator != null && PrefUtils.getBoolean(context, PrefUtils.defaultPrefsName, "viberateEffect")) {
			vibrator.vibrate(30);
		}
	}
}
