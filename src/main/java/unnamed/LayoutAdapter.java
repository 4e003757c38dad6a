/*
 * Scales pixel sizes written for a 720x1280 reference screen to the current screen. One instance,
 * built lazily from the first context given, records the real screen size and an adapted size that
 * keeps the 9:16 reference ratio while fitting inside the screen. scaleWidth and scaleHeight
 * multiply by the adapted size over the reference size. adaptLayoutTree applies them to a view's
 * size, margins, padding, text size and compound drawables, and can walk every child. Before init,
 * the scale methods return their input unchanged.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * 自适应分辨率布局工具类
 */
public class LayoutAdapter
{
    /**
     * The field is volatile so that the double-checked locking in init hands other threads a fully
     * built instance.
     */
    private volatile static LayoutAdapter instance;
    
    private final int standardWidth = 720;
    
    private final int standardHeight = 1280;
    
    private final int screenWidth;
    
    private final int screenHeight;
    
    /**
     * The adapted size is the largest 720:1280 rectangle that fits on the screen, so one side
     * equals the screen's and the other is equal or smaller.
     */
    private final int adaptedWidth;
    
    private final int adaptedHeight;
    
    /**
     * 构造方法
     * @param context 上下文
     */
    private LayoutAdapter(Context context)
    {
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        
        Point point = new Point();
        try
        {
            // getRealSize is called through reflection. Any exception, including the method being
            // absent, falls back to getWidth and getHeight, which may report less than the full
            // panel.
            display.getClass().getMethod("getRealSize", Point.class).invoke(display, point);
        }
        catch (Exception e)
        {
            point.x = display.getWidth();
            point.y = display.getHeight();
        }
        
        this.screenWidth = point.x;
        this.screenHeight = point.y;
        
        // Cross-multiplying compares aspect ratios without division and is true when the screen is
        // wider than 9:16. Example: 1200x1920 gives 1200*1280 = 1536000 > 1920*720 = 1382400, so
        // height stays 1920 and width becomes 1920*720/1280 = 1080.
        if (this.screenWidth * standardHeight > screenHeight * standardWidth)
        {
            this.adaptedWidth = this.screenHeight * standardWidth / standardHeight;
            this.adaptedHeight = this.screenHeight;
        }
        else
        {
            // A narrower or equal-ratio screen keeps its width. For 1080x2340, width stays 1080
            // and height becomes 1080*1280/720 = 1920.
            this.adaptedWidth = this.screenWidth;
            this.adaptedHeight = this.screenWidth * standardHeight / standardWidth;
        }
        
        String message = "standard : " + this.standardWidth + "x" + this.standardHeight + "\n" + "screen : " + this.screenWidth + "x"
                + this.screenHeight + "\n" + "adapted : " + this.adaptedWidth + "x" + this.adaptedHeight;
        Log.v("LayoutUtil", message);
    }
    
    /**
     * 初始化适配器
     * @param context 上下文
     */
    public static void init(Context context)
    {
        // Only the first call builds the instance, and later contexts are ignored, so the measured
        // screen size never changes afterwards.
        if (instance == null)
        {
            synchronized (LayoutAdapter.class)
            {
                if (instance == null)
                {
                    instance = new LayoutAdapter(context);
                }
            }
        }
    }
    
    /**
     * 宽度自适应
     * @param width 要调整的宽度
     * @return 适配后的宽度
     */
    public static int scaleWidth(int width)
    {
        if (instance != null)
        {
            // Integer math multiplies first and then truncates. With adaptedWidth 1080, 30 becomes
            // 1080*30/720 = 45, while 1 becomes 1.
            width = instance.adaptedWidth * width / instance.standardWidth;
        }
        
        return width;
    }
    
    /**
     * 高度自适应
     * @param height 要调整的高度
     * @return 适配后的高度
     */
    public static int scaleHeight(int height)
    {
        if (instance != null)
        {
            height = instance.adaptedHeight * height / instance.standardHeight;
        }
        
        return height;
    }
    
    /**
     * 获取屏幕宽度
     * @return 屏幕宽度
     */
    public static int getScreenWidth()
    {
        // Unlike the scale methods, this reads instance without a null check, so init must have
        // run first.
        return instance.screenWidth;
    }
    
    /**
     * 适配视图布局
     * @param view 要适配的视图
     */
    public static void adaptLayout(View view)
    {
        adaptLayoutTree(view, false);
    }
    
    /**
     * 适配视图树布局
     * @param rootView 要适配的视图
     * @param recursive 是否进行递归适配
     */
    public static void adaptLayoutTree(View rootView, boolean recursive)
    {
        if (rootView == null)
        {
            return;
        }
        
        // The adapter is initialized on demand from the view's context, so adapting works even
        // when init was never called.
        if (instance == null)
        {
            init(rootView.getContext());
        }
        
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        if (layoutParams != null)
        {
            // Only positive sizes are scaled. MATCH_PARENT (-1), WRAP_CONTENT (-2) and zero pass
            // through unchanged.
            if (layoutParams.height > 0)
            {
                layoutParams.height = scaleHeight(layoutParams.height);
            }
            
            if (layoutParams.width > 0)
            {
                layoutParams.width = scaleWidth(layoutParams.width);
            }
        }
        
        if (layoutParams instanceof ViewGroup.MarginLayoutParams)
        {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)layoutParams;
            marginLayoutParams.leftMargin = scaleWidth(marginLayoutParams.leftMargin);
            marginLayoutParams.topMargin = scaleHeight(marginLayoutParams.topMargin);
            marginLayoutParams.rightMargin = scaleWidth(marginLayoutParams.rightMargin);
            marginLayoutParams.bottomMargin = scaleHeight(marginLayoutParams.bottomMargin);
        }
        
        // Sizes, margins and padding are rewritten in place, so adapting the same view twice
        // scales it twice.
        rootView.setPadding(scaleWidth(rootView.getPaddingLeft()), scaleHeight(rootView.getPaddingTop()), scaleWidth(rootView.getPaddingRight()),
                scaleHeight(rootView.getPaddingBottom()));
        
        if (rootView instanceof TextView)
        {
            TextView textView = (TextView)rootView;
            
            // Text size is scaled by width alone and truncated to whole pixels before scaling.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth((int)textView.getTextSize()));
            
            textView.setCompoundDrawablePadding(scaleWidth(textView.getCompoundDrawablePadding()));
            
            Drawable[] drawables = textView.getCompoundDrawables();
            for (Drawable drawable : drawables)
            {
                if (drawable != null)
                {
                    drawable.setBounds(0, 0, scaleWidth(drawable.getIntrinsicWidth()), scaleHeight(drawable.getIntrinsicHeight()));
                }
                
            }
            // The drawables are set again so that their new bounds take effect on the view.
            textView.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
        }
        
        // Children are adapted only when recursive is true. adaptLayout passes false, so it
        // changes just the given view.
        if (recursive && rootView instanceof ViewGroup)
        {
            ViewGroup parent = (ViewGroup)rootView;
            int count = parent.getChildCount();
            for (int i = 0; i < count; i++)
            {
                adaptLayoutTree(parent.getChildAt(i), true);
            }
        }
        
    }
}
