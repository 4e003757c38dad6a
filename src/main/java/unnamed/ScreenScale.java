/*
 * Lazily builds one shared scaler from the first context's display metrics and converts design
 * sizes with two fixed ratios.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Scales the sizes of a 720x1280 design to the screen: pixels across by its width, sizes by its
 * height. The screen is read once.
 */
public final class ScreenScale {
    private static ScreenScale instance;
    private final float widthScale;
    private final float heightScale;

    private ScreenScale(DisplayMetrics dm) {
        // On a 1080x1920 screen both ratios are 1.5, so scalePixel(7) gives round(10.5) = 11 and
        // scaleSize(12f) gives 18f.
        widthScale = dm.widthPixels / 720f;
        heightScale = dm.heightPixels / 1280f;
    }

    /**
     * Synchronized so two threads can't build two instances. Later contexts are ignored, so a
     * rotation or another display leaves the ratios as first read.
     */
    public static synchronized ScreenScale getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenScale(context.getResources().getDisplayMetrics());
        }
        return instance;
    }

    public final int scalePixel(int pixel) {
        return Math.round(pixel * widthScale);
    }

    public final float scaleSize(float size) {
        return size * heightScale;
    }
}
