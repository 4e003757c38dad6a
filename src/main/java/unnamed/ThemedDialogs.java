/*
 * Creates AlertDialog builders in a light or a dark style. From Honeycomb on, the builder gets the
 * matching Holo MinWidth theme if CompatUtils allows Holo, and Theme_Dialog otherwise. On older
 * systems a plain builder is returned.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;

/**
 * Utility class to create themed dialog builders.
 */
public final class ThemedDialogs {

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static AlertDialog.Builder newHoloDialogBuilder(Context context) {
        if (CompatUtils.hasHoneycomb()) {
            // The constructor that takes a theme id exists only from API 11, hence the version
            // check and @TargetApi.
            return new AlertDialog.Builder(context,
                    CompatUtils.useHoloTheme() ? android.R.style.Theme_Holo_Light_Dialog_MinWidth
                            : android.R.style.Theme_Dialog);
        } else {
            return new AlertDialog.Builder(context);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static AlertDialog.Builder newHoloDarkDialogBuilder(Context context) {
        if (CompatUtils.hasHoneycomb()) {
            return new AlertDialog.Builder(context,
                    CompatUtils.useHoloTheme() ? android.R.style.Theme_Holo_Dialog_MinWidth
                            : android.R.style.Theme_Dialog);
        } else {
            return new AlertDialog.Builder(context);
        }
    }
}
