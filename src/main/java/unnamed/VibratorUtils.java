package unnamed;

import android.content.Context;
import android.os.Vibrator;

/**
 * The short vibration that answers a press on the remote.
 */
public final class VibratorUtils {

	public static void vibrate(Context context) {
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		if (vibrator != null) {
			vibrator.vibrate(30);
		}
	}
}
