/*
 * Builds an app-update dialog entirely in code. It has a title, a message, and two panels that
 * take the same slot: confirm/cancel buttons, or a download label with a percentage and a
 * horizontal progress bar. Each constructor creates an UpdateProgressHandler bound to this view
 * before initViews runs. initViews looks up every drawable and string by name in the host package
 * and throws IllegalArgumentException on the first one that is missing. Callers attach listeners,
 * set the message and switch panels with showConfirm or showDownloading. postProgress queues a
 * value through the handler, while updateProgress clamps it and draws it straight away.
 */
package com.zentevio.update.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.ScreenScale;
import unnamed.UpdateProgressHandler;

/**
 * The children get fixed IDs from 1001 to 1008, so RelativeLayout rules such as BELOW and RIGHT_OF
 * can refer to siblings that were added earlier in the same parent.
 */
public class UpdateView extends RelativeLayout {

    private TextView titleView;
    private TextView messageView;
    private Button confirmButton;
    private Button cancelButton;

    private RelativeLayout confirmPanel;
    private RelativeLayout downloadPanel;
    private TextView downloadTitleView;
    private TextView percentText;
    private ProgressBar progressBar;

    /**
     * These names are resolved at runtime with getIdentifier against the context's package, so the
     * host app must ship resources with exactly these names and types.
     */
    private final String dialogBgRes = "fenvolin_update_dialog_bg";
    private final String buttonBgRes = "fenvolin_update_button_bg";
    private final String progressBgRes = "fenvolin_update_progress_bg";

    private final String titleRes = "fenvolin_update_title_content_string";
    private final String confirmTextRes = "fenvolin_update_confirm_button_content_string";
    private final String cancelTextRes = "fenvolin_update_cancel_button_content_string";
    private final String downloadTextRes = "fenvolin_update_download_content_string";

    /**
     * Assigned in every constructor before initViews; postProgress is the only method here that
     * sends through it.
     */
    private UpdateProgressHandler updateHandler;

    public UpdateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        updateHandler = new UpdateProgressHandler(this);
        initViews(context);
    }

    public UpdateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateHandler = new UpdateProgressHandler(this);
        initViews(context);
    }

    public UpdateView(Context context) {
        super(context);
        updateHandler = new UpdateProgressHandler(this);
        initViews(context);
    }

    /**
     * The order matters: each view that a later rule names with BELOW or RIGHT_OF gets its ID
     * before that rule is added. A missing resource throws part-way through and leaves the
     * children added so far in place.
     */
    private void initViews(Context context) {
        int backgroundRes = getResourceId(context, dialogBgRes, "drawable");
        if (backgroundRes == 0) {
            throw new IllegalArgumentException("the resource of update dialog background is not found, " +
                    "you need add a resource named " + dialogBgRes + " in drawable folder.");
        }
        setBackgroundResource(backgroundRes);

        ScreenScale scale = ScreenScale.getInstance(context);

        titleView = new TextView(context);
        titleView.setTextColor(0xccFFFFFF);
        // The unit is COMPLEX_UNIT_PX because the ScreenScale result is already a pixel count, so
        // Android applies no further density conversion.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale.scaleSize(36.0F));
        int titleRid = getResourceId(context, titleRes, "string");
        if (titleRid == 0) {
            throw new IllegalArgumentException("the resource of update dialog title is not found, " +
                    "you need add a resource named " + titleRes + " in strings.xml");
        }
        titleView.setText(context.getString(titleRid));
        titleView.setId(1001);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_TOP);
        lp.addRule(ALIGN_PARENT_LEFT);
        lp.leftMargin = scale.scalePixel(46);
        lp.topMargin = (int) scale.scaleSize(22.0F);
        addView(titleView, lp);

        View titleDivider = new View(context);
        titleDivider.setBackgroundColor(0x4CFFFFFF);
        titleDivider.setId(1008);
        // The height of 4 goes through scaleSize while the side margins use scalePixel. The
        // divider hangs below the title through ID 1001.
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, (int) scale.scaleSize(4.0F));
        lp.addRule(ALIGN_PARENT_LEFT);
        lp.addRule(BELOW, 1001);
        lp.leftMargin = scale.scalePixel(2);
        lp.topMargin = (int) scale.scaleSize(18.0F);
        lp.rightMargin = scale.scalePixel(2);
        addView(titleDivider, lp);

        messageView = new TextView(context);
        messageView.setTextColor(0xccFFFFFF);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale.scaleSize(26.0F));
        messageView.setId(1002);
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        lp.addRule(BELOW, 1008);
        lp.leftMargin = scale.scalePixel(46);
        lp.topMargin = (int) scale.scaleSize(20.0F);
        lp.rightMargin = scale.scalePixel(46);
        addView(messageView, lp);

        View messageDivider = new View(context);
        messageDivider.setBackgroundColor(0x33FFFFFF);
        messageDivider.setId(1003);
        // The width of 560 is scaled but the height is a raw single pixel, so this line stays one
        // device pixel thick on every screen.
        lp = new LayoutParams(scale.scalePixel(560), 1);
        lp.addRule(CENTER_HORIZONTAL);
        lp.addRule(BELOW, 1002);
        lp.topMargin = (int) scale.scaleSize(22.0F);
        addView(messageDivider, lp);

        // Both panels are placed BELOW 1003 at the same spot and overlap. downloadPanel starts
        // GONE, and showConfirm and showDownloading keep exactly one of them visible.
        confirmPanel = new RelativeLayout(context);
        lp = new LayoutParams(scale.scalePixel(580), (int) scale.scaleSize(108.0F));
        lp.addRule(CENTER_HORIZONTAL);
        lp.addRule(BELOW, 1003);
        addView(confirmPanel, lp);

        downloadPanel = new RelativeLayout(context);
        downloadPanel.setVisibility(GONE);
        lp = new LayoutParams(scale.scalePixel(562), (int) scale.scaleSize(108.0F));
        lp.addRule(CENTER_HORIZONTAL);
        lp.addRule(BELOW, 1003);
        addView(downloadPanel, lp);

        // One background ID serves both buttons and is checked once, before either button is
        // built.
        int buttonBg = getResourceId(context, buttonBgRes, "drawable");
        if (buttonBg == 0) {
            throw new IllegalArgumentException("the resource of update button background is not found, " +
                    "you need add a resource named " + buttonBgRes + " in drawable folder.");
        }
        confirmButton = new Button(context);
        confirmButton.setTextColor(0xccFFFFFF);
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale.scaleSize(30.0F));
        int confirmRid = getResourceId(context, confirmTextRes, "string");
        if (confirmRid == 0) {
            throw new IllegalArgumentException("the resource of update confirm button content is not found, " +
                    "you need add a resource named " + confirmTextRes + " in strings.xml");
        }
        confirmButton.setText(context.getString(confirmRid));
        confirmButton.setBackgroundResource(buttonBg);
        // Only the confirm button gets an ID, because the cancel button is positioned RIGHT_OF it
        // inside confirmPanel.
        confirmButton.setId(1004);
        lp = new LayoutParams(scale.scalePixel(342), (int) scale.scaleSize(90.0F));
        lp.addRule(ALIGN_PARENT_LEFT);
        lp.addRule(CENTER_VERTICAL);
        confirmPanel.addView(confirmButton, lp);

        cancelButton = new Button(context);
        cancelButton.setTextColor(0xccFFFFFF);
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale.scaleSize(30.0F));
        int cancelRid = getResourceId(context, cancelTextRes, "string");
        if (cancelRid == 0) {
            throw new IllegalArgumentException("the resource of update cancel button content is not found, " +
                    "you need add a resource named " + cancelTextRes + " in strings.xml");
        }
        cancelButton.setText(context.getString(cancelRid));
        cancelButton.setBackgroundResource(buttonBg);
        lp = new LayoutParams(scale.scalePixel(222), (int) scale.scaleSize(90.0F));
        lp.addRule(RIGHT_OF, 1004);
        lp.addRule(CENTER_VERTICAL);
        lp.leftMargin = scale.scalePixel(16);
        confirmPanel.addView(cancelButton, lp);

        downloadTitleView = new TextView(context);
        downloadTitleView.setTextColor(0xccFFFFFF);
        downloadTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale.scaleSize(24.0F));
        int downloadRid = getResourceId(context, downloadTextRes, "string");
        if (downloadRid == 0) {
            throw new IllegalArgumentException("the resource of update download title is not found, " +
                    "you need add a resource named " + downloadTextRes + " in strings.xml");
        }
        downloadTitleView.setText(context.getString(downloadRid));
        downloadTitleView.setId(1005);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        lp.addRule(ALIGN_PARENT_TOP);
        lp.topMargin = (int) scale.scaleSize(20.0F);
        downloadPanel.addView(downloadTitleView, lp);

        percentText = new TextView(context);
        percentText.setTextColor(0xB2FFFFFF);
        percentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale.scaleSize(22.0F));
        // Starts at "0%" to match the bar's initial progress of 0.
        percentText.setText("0%");
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(ALIGN_PARENT_TOP);
        lp.topMargin = (int) scale.scaleSize(20.0F);
        downloadPanel.addView(percentText, lp);

        // Only the horizontal style draws a proportional fill, and the layered progress drawable
        // set below depends on it.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        int progressBg = getResourceId(context, progressBgRes, "drawable");
        if (progressBg == 0) {
            throw new IllegalArgumentException("the resource of update progress background is not found, " +
                    "you need add a resource named " + progressBgRes + " in drawable folder.");
        }
        // The drawable is resized to the bar's own scaled size of 562 by 22. The top level is not
        // clipped, but scaleDrawable clips any layer whose ID is progress or secondaryProgress.
        Drawable progressDrawable = getResources().getDrawable(progressBg);
        Drawable scaledDrawable = scaleDrawable(progressDrawable, false,
                new Rect(0, 0, scale.scalePixel(562), (int) scale.scaleSize(22.0F)));
        progressBar.setProgressDrawable(scaledDrawable);
        // A max of 100 matches the clamp in updateProgress, so the progress value and the shown
        // percentage are the same number.
        progressBar.setMax(100);
        progressBar.setProgress(0);
        lp = new LayoutParams(scale.scalePixel(562), (int) scale.scaleSize(22.0F));
        lp.addRule(CENTER_HORIZONTAL);
        lp.addRule(BELOW, 1005);
        lp.topMargin = (int) scale.scaleSize(8.0F);
        downloadPanel.addView(progressBar, lp);
    }

    public final void setConfirmListener(OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }

    public final void setCancelListener(OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }

    public final void setMessage(String message) {
        messageView.setText(message);
    }

    /**
     * Sends message what=1 with the value in arg1 and 0 in arg2. No clamping happens here, and
     * nothing is sent if the handler is null.
     */
    public final void postProgress(int progress) {
        if (updateHandler != null) {
            Message msg = updateHandler.obtainMessage(1, progress, 0);
            updateHandler.sendMessage(msg);
        }
    }

    /**
     * Clamps before drawing. For example, -5 becomes 0 and 130 becomes 100, while 42 shows "42%"
     * and fills 42 of the bar's 100 steps.
     */
    public final void updateProgress(int progress) {
        if (progress < 0) {
            progress = 0;
        }
        if (progress > 100) {
            progress = 100;
        }
        if (percentText != null) {
            percentText.setText(progress + "%");
        }
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    /**
     * Hides the buttons and shows the label, percentage and bar in the same slot.
     */
    public final void showDownloading() {
        confirmPanel.setVisibility(GONE);
        downloadPanel.setVisibility(VISIBLE);
    }

    /**
     * Restores the initial layout: buttons visible, download panel GONE.
     */
    public final void showConfirm() {
        confirmPanel.setVisibility(VISIBLE);
        downloadPanel.setVisibility(GONE);
    }

    /**
     * Focus only lands while confirmPanel is visible, because a view inside a GONE parent cannot
     * take focus.
     */
    public final void requestConfirmFocus() {
        confirmButton.requestFocus();
    }

    /**
     * Returns 0 both for a null context and for a name that is not found. Every caller in
     * initViews treats 0 as "missing" and throws.
     */
    private static int getResourceId(Context context, String name, String defType) {
        if (context == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, defType, context.getPackageName());
    }

    /**
     * Works recursively. A LayerDrawable is rebuilt with each layer scaled, and only layers whose
     * ID is progress or secondaryProgress are wrapped for clipping. A BitmapDrawable is resized to
     * newSize and repainted as a rounded shape. Any other drawable is returned unchanged and
     * unscaled.
     */
    private static Drawable scaleDrawable(Drawable drawable, boolean clip, Rect newSize) {
        if (drawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) drawable;
            int N = layerDrawable.getNumberOfLayers();
            Drawable[] outDrawables = new Drawable[N];

            for (int i = 0; i < N; i++) {
                int id = layerDrawable.getId(i);
                outDrawables[i] = scaleDrawable(layerDrawable.getDrawable(i),
                        id == android.R.id.progress || id == android.R.id.secondaryProgress, newSize);
            }

            // Copying the layer IDs onto the new LayerDrawable lets ProgressBar still find its
            // progress layers by ID.
            LayerDrawable newDrawable = new LayerDrawable(outDrawables);
            for (int i = 0; i < N; i++) {
                newDrawable.setId(i, layerDrawable.getId(i));
            }

            return newDrawable;
        } else if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // The scale factors are per axis. For example, an 281x11 bitmap with a 562x22 target
            // gives 2.0 and 2.0; the 1.0f keeps the division in floating point.
            float scaleWidth = newSize.width() * 1.0f / bitmap.getWidth();
            float scaleHeight = newSize.height() * 1.0f / bitmap.getHeight();
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            try {
                // If scaling throws an Exception or Error, such as running out of memory, bitmap
                // stays the original unscaled one and the shader uses that instead.
                bitmap = Bitmap.createBitmap(bitmap,
                        0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
            // The eight values are x/y radius pairs for the four corners, all 5 px. The null inset
            // and inner radii give a solid rounded rectangle.
            ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(new float[] {
                    5, 5, 5, 5, 5, 5, 5, 5
            }, null, null));
            // REPEAT tiles the bitmap across the width and CLAMP stretches its edge rows down the
            // height.
            Shader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
            shapeDrawable.getPaint().setShader(shader);
            // A ClipDrawable anchored LEFT and clipping HORIZONTAL shows a width in proportion to
            // its level, and ProgressBar sets that level from its progress.
            return clip ? new ClipDrawable(shapeDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL) : shapeDrawable;
        } else {
            return drawable;
        }
    }
}
