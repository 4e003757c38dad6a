/*
 * Builds the footer row of a pull-up-to-load list: an inflated content view whose hint text and
 * loading indicator switch with a three-value state. The content view's bottom margin serves as
 * the pull distance that the list reads and writes through getBottomMargin and setBottomMargin.
 * hide and show collapse or restore the content's height.
 */
package com.fenvolin.rc.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvolin.rc.R;

public class XFooterView extends LinearLayout {
    private View contentView;
    private View loadingView;
    private TextView hintText;
    /**
     * Starts at STATE_NORMAL, so a first setState(STATE_NORMAL) changes nothing and the hint keeps
     * its layout text.
     */
    private int state = 0;

    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_LOADING = 2;

    /**
     * Length in milliseconds of both rotations built in initView.
     */
    private final int animDuration = 180;

    private Animation flipUpAnim;
    private Animation flipDownAnim;

    public XFooterView(Context context) {
        super(context);
        initView(context);
    }

    public XFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated with no parent, so its layout params are set here; the lookups below need both
        // footer ids in that layout.
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_jog_dial_foot_content, null);
        contentView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(contentView);
        loadingView = contentView.findViewById(R.id.footer_loading_view);
        hintText = (TextView) contentView.findViewById(R.id.footer_hint_text);

        flipUpAnim = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipUpAnim.setDuration(animDuration);
        flipUpAnim.setFillAfter(true);
        flipDownAnim = new RotateAnimation(180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipDownAnim.setDuration(animDuration);
        flipDownAnim.setFillAfter(true);
    }

    public final void setState(int pState) {
        // Repeating the current state does nothing. Loading shows the indicator and hides the
        // hint, the other states do the reverse, and INVISIBLE keeps the hidden view's space so
        // the row does not jump.
        if (pState != state) {
            if (pState == STATE_LOADING) {
                loadingView.setVisibility(View.VISIBLE);
                hintText.setVisibility(View.INVISIBLE);
            } else {
                hintText.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.INVISIBLE);
            }
            switch (pState) {
                case STATE_NORMAL:
                    hintText.setText(R.string.common_pull_to_load_more);
                    break;
                case STATE_READY:
                    if (state != XFooterView.STATE_READY) {
                        hintText.setText(R.string.common_release_to_load_more);
                    }
                    break;
                // Loading changes no text; the hint is hidden meanwhile.
                case STATE_LOADING:
                    break;
                default:
                    break;
            }
            state = pState;
        }
    }

    public final void setBottomMargin(int amount) {
        // Negative amounts are ignored, so the margin never drops below zero. Example: with margin
        // 10, setBottomMargin(-4) leaves it at 10.
        if (amount >= 0) {
            // The cast holds because initView gave the content view LinearLayout params.
            LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
            lp.bottomMargin = amount;
            contentView.setLayoutParams(lp);
        }
    }

    public final int getBottomMargin() {
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        return lp.bottomMargin;
    }

    public final void hide() {
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        // Zero height collapses the row's content, but its margins stay as they are.
        lp.height = 0;
        contentView.setLayoutParams(lp);
    }

    public final void show() {
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        contentView.setLayoutParams(lp);
    }
}
