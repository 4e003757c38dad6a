/*
 * Rescales a view tree laid out for a 720x1280 design to the actual screen. adaptView takes a view
 * and rescales its margins, fixed width and height, padding and text size according to the
 * ComputeMode, then writes the params back and recurses into any children with the same exclusions
 * and mode. The ratios come from a lazily created singleton that reads the display size once;
 * without an application the screen fields keep the design size, so every factor is 1. Each call
 * multiplies the current values, so adapting the same tree twice scales it twice.
 */
package unnamed;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvolin.rc.BaseApplication;

public final class ScreenAdapter {

    /**
     * The display metrics are read only when the instance is first created, so later size changes
     * do not reach the stored values.
     */
    private static ScreenAdapter getInstance() {
        if (instance == null) {
            instance = new ScreenAdapter();
            // Without an application instance the 720 and 1280 defaults stay, giving a ratio of 1
            // and leaving all values unchanged.
            if (BaseApplication.getInstance() != null) {
                instance.screenWidth = (BaseApplication.getInstance().getResources()
                        .getDisplayMetrics().widthPixels);
                instance.screenHeight = (BaseApplication.getInstance().getResources()
                        .getDisplayMetrics().heightPixels);
            }
        }
        return instance;
    }


    /**
     * mode must not be null, because switching on a null enum throws NullPointerException; a null
     * view is simply ignored.
     */
    public static void adaptView(View view, int[] excludedViewIds,
                                 ComputeMode mode) {
        if (view == null) {
            return;
        }
        if (excludedViewIds != null) {
            int id = view.getId();
            for (int i = 0; i < excludedViewIds.length; i++) {
                // Only non-negative ids can match, so a -1 entry never excludes views without an
                // id; a match returns before the child loop, leaving the view's whole subtree
                // unscaled.
                if (excludedViewIds[i] >= 0 && id == excludedViewIds[i]) {
                    return;
                }
            }
        }
        //按模式换算外边距、尺寸、内边距和字号
        ViewGroup.LayoutParams lp;
        switch (mode) {
        case COMPUTE_BY_WIDTH:
            // getInstance is called only for its side effect of setting instance, which the scale
            // calls below rely on.
            if (instance == null) {
                getInstance();
            }
            lp = view.getLayoutParams();
            // Only MarginLayoutParams carry margins; other params skip straight to the size step.
            if (lp != null && lp instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) lp).leftMargin = (int) instance.scaleWidth(((ViewGroup.MarginLayoutParams) lp).leftMargin);
                ((ViewGroup.MarginLayoutParams) lp).rightMargin = (int) instance.scaleWidth(((ViewGroup.MarginLayoutParams) lp).rightMargin);
                ((ViewGroup.MarginLayoutParams) lp).topMargin = (int) instance.scaleWidth(((ViewGroup.MarginLayoutParams) lp).topMargin);
                ((ViewGroup.MarginLayoutParams) lp).bottomMargin = (int) instance.scaleWidth(((ViewGroup.MarginLayoutParams) lp).bottomMargin);
            }

            if (lp != null && lp instanceof ViewGroup.LayoutParams) {
                // MATCH_PARENT and WRAP_CONTENT are negative flags, not pixel sizes, so only fixed
                // sizes are scaled; a 360px width on a 1080px-wide screen becomes 1080/720*360 =
                // 540.
                if (lp.height != ViewGroup.LayoutParams.MATCH_PARENT && lp.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                    lp.height = (int) instance.scaleWidth(lp.height);
                }
                if (lp.width != ViewGroup.LayoutParams.MATCH_PARENT && lp.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                    lp.width = (int) instance.scaleWidth(lp.width);
                }
            }
            if (lp != null) {
                // Setting the params again makes the view request a new layout with the changed
                // values.
                view.setLayoutParams(lp);
            }
            view.setPadding((int) instance.scaleWidth(view.getPaddingLeft()), (int) instance.scaleWidth(view.getPaddingTop()),
                    (int) instance.scaleWidth(view.getPaddingRight()), (int) instance.scaleWidth(view.getPaddingBottom()));

            if (view instanceof TextView) {
                ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, instance.scaleWidth(((TextView) view).getTextSize()));
            }
            break;
        case COMPUTE_BY_HEIGHT:
            if (instance == null) {
                getInstance();
            }
            lp = view.getLayoutParams();
            if (lp != null && lp instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) lp).leftMargin = (int) instance.scaleHeight(((ViewGroup.MarginLayoutParams) lp).leftMargin);
                ((ViewGroup.MarginLayoutParams) lp).rightMargin = (int) instance.scaleHeight(((ViewGroup.MarginLayoutParams) lp).rightMargin);
                ((ViewGroup.MarginLayoutParams) lp).topMargin = (int) instance.scaleHeight(((ViewGroup.MarginLayoutParams) lp).topMargin);
                ((ViewGroup.MarginLayoutParams) lp).bottomMargin = (int) instance.scaleHeight(((ViewGroup.MarginLayoutParams) lp).bottomMargin);
            }

            if (lp != null && lp instanceof ViewGroup.LayoutParams) {
                if (lp.height != ViewGroup.LayoutParams.MATCH_PARENT && lp.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                    lp.height = (int) instance.scaleHeight(lp.height);
                }
                if (lp.width != ViewGroup.LayoutParams.MATCH_PARENT && lp.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                    lp.width = (int) instance.scaleHeight(lp.width);
                }
            }
            if (lp != null) {
                view.setLayoutParams(lp);
            }

            view.setPadding((int) instance.scaleHeight(view.getPaddingLeft()), (int) instance.scaleHeight(view.getPaddingTop()),
                    (int) instance.scaleHeight(view.getPaddingRight()), (int) instance.scaleHeight(view.getPaddingBottom()));

            if (view instanceof TextView) {
                ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, instance.scaleWidth(((TextView) view).getTextSize()));
            }
            break;
        case COMPUTE_BY_RATIO:
            if (instance == null) {
                getInstance();
            }
            lp = view.getLayoutParams();
            // Horizontal values (left and right margins, width, left and right padding) use the
            // width ratio, and vertical ones use the height ratio.
            if (lp != null && lp instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) lp).leftMargin = (int) instance.scaleWidth(((ViewGroup.MarginLayoutParams) lp).leftMargin);
                ((ViewGroup.MarginLayoutParams) lp).rightMargin = (int) instance.scaleWidth(((ViewGroup.MarginLayoutParams) lp).rightMargin);
                ((ViewGroup.MarginLayoutParams) lp).topMargin = (int) instance.scaleHeight(((ViewGroup.MarginLayoutParams) lp).topMargin);
                ((ViewGroup.MarginLayoutParams) lp).bottomMargin = (int) instance.scaleHeight(((ViewGroup.MarginLayoutParams) lp).bottomMargin);
            }

            if (lp != null && lp instanceof ViewGroup.LayoutParams) {
                if (lp.height != ViewGroup.LayoutParams.MATCH_PARENT && lp.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                    lp.height = (int) instance.scaleHeight(lp.height);
                }
                if (lp.width != ViewGroup.LayoutParams.MATCH_PARENT && lp.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                    lp.width = (int) instance.scaleWidth(lp.width);
                }
            }
            if (lp != null) {
                view.setLayoutParams(lp);
            }

            view.setPadding((int) instance.scaleWidth(view.getPaddingLeft()), (int) instance.scaleHeight(view.getPaddingTop()),
                    (int) instance.scaleWidth(view.getPaddingRight()), (int) instance.scaleHeight(view.getPaddingBottom()));

            if (view instanceof TextView) {
                ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, instance.scaleWidth(((TextView) view).getTextSize()));
            }
            break;
        }

        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            // Children are visited from last to first; each child is scaled only from its own
            // values, so the order does not change the result.
            for (int i = vg.getChildCount() - 1; i >= 0; i--) {
                adaptView(vg.getChildAt(i), excludedViewIds, mode);
            }
        }
    }



    /**
     * 根据屏幕宽度像素比例计算适配数值
     */
    private float scaleWidth(float valueInPixel) {
        // Both operands are floats, so the ratio keeps its fraction: on a 1080px-wide screen
        // 1080/720 = 1.5, and 10px becomes 15.
        return screenWidth / designWidth * valueInPixel;
    }

    /**
     * 根据屏幕宽度像素比例计算适配数值
     */
    private int scaleWidth(int valueInPixel) {
        float res = scaleWidth((float) valueInPixel);
        // Positive results below 1 become 1 so thin lines stay visible: on a 540px-wide screen 1px
        // gives 0.75 and then 1; other results are truncated toward zero.
        return (int) (res > 0 && res < 1 ? 1 : res);
    }

    /**
     * 根据屏幕高度像素比例计算适配数值
     */
    private int scaleHeight(int valueInPixel) {
        // Same as the width version but with the height ratio; on a 1920px-tall screen 1920/1280 =
        // 1.5, so 20px becomes 30.
        float res = screenHeight / designHeight * valueInPixel;
        return (int) (res > 0 && res < 1 ? 1 : res);
    }


    private static ScreenAdapter instance;
    /**
     * These fields are public and default to the design size until getInstance reads the display.
     */
    public float                 screenWidth  = 720f;
    public float                 screenHeight = 1280f;
    private float                designWidth  = 720f;     //设计宽度
    private float                designHeight = 1280f;    //设计高度


    private ScreenAdapter() {

    }
}
