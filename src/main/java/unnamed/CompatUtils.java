/*
 * Compares Build.VERSION.SDK_INT with fixed release codes; nothing is cached, so each call reads
 * the running API level.
 */
package unnamed;

import android.os.Build;

/**
 * Platform version checks.
 */
public final class CompatUtils {

    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /** Holo dialogs from Ice Cream Sandwich on. */
    public static boolean useHoloTheme() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    /** Honeycomb's hardware layer draws web views badly; they get a software layer there. */
    public static boolean useSoftwareLayer() {
        // True only on API levels 11 to 13, from Honeycomb up to Ice Cream Sandwich.
        return hasHoneycomb() && !useHoloTheme();
    }
}
