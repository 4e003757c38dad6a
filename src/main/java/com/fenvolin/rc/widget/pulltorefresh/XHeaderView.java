/*
 * Builds the header row of a pull-to-refresh list. A container inflated from a layout starts at
 * height zero, and setVisibleHeight grows or shrinks it as the list drags; bottom gravity keeps
 * the content at the container's lower edge. setState switches between the arrow and a progress
 * bar, flips the arrow up or down with 180 ms rotations and sets the status text.
 */
package com.fenvolin.rc.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvolin.rc.R;

public class XHeaderView extends LinearLayout {
    private final static int ANIM_DURATION = 180;
    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_LOADING = 2;

    private LinearLayout container;
    private TextView statusText;
    private ImageView arrowImage;

    private ProgressBar progressBar;
    private int state = STATE_NORMAL;
    private Animation rotateUpAnim;
    private Animation rotateDownAnim;
    private boolean readyForRefresh;

    public XHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public XHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Height zero keeps the header collapsed until a drag or a refresh opens it.
        LayoutParams layoutParams = new LayoutParams( LayoutParams.MATCH_PARENT, 0);
        container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_jog_dial_head_content, null);
        addView(container, layoutParams);
        setGravity(Gravity.BOTTOM);

        // These ids must be in the inflated layout, which is already attached, so findViewById on
        // this view reaches it.
        arrowImage = (ImageView) findViewById(R.id.head_arrowImageView);
        statusText = (TextView) findViewById(R.id.head_statusTextView);
        progressBar = (ProgressBar) findViewById(R.id.head_progressBar);

        // The arrow turns to -180 degrees when ready and back to 0 when returning to normal;
        // fill-after holds each end angle once the animation ends.
        rotateUpAnim = new RotateAnimation(0.0f, -180.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnim.setDuration(ANIM_DURATION);
        rotateUpAnim.setFillAfter(true);
        rotateDownAnim = new RotateAnimation(-180.0f, 0.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnim.setDuration(ANIM_DURATION);
        rotateDownAnim.setFillAfter(true);
    }

    public final void setState(int pState) {
        if (pState == state && readyForRefresh) {
            readyForRefresh = true;
            return;
        }
        if (pState == STATE_LOADING) {
            // Clearing the animation drops any held flip before the arrow is hidden.
            arrowImage.clearAnimation();
            arrowImage.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            arrowImage.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        }
        switch (pState) {
            case STATE_NORMAL:
                // From ready the arrow turns back down; from loading its animation is cleared, so
                // it shows unrotated.
                if (state == STATE_READY) {
                    arrowImage.startAnimation(rotateDownAnim);
                }
                if (state == STATE_LOADING) {
                    arrowImage.clearAnimation();
                }
                statusText.setText(R.string.common_pull_to_refresh);
                break;
            case STATE_READY:
                // Only entering ready starts the flip and sets the text, so repeated ready calls
                // during a drag do not restart it.
                if (state != STATE_READY) {
                    arrowImage.clearAnimation();
                    arrowImage.startAnimation(rotateUpAnim);
                    statusText.setText(R.string.common_release_to_refresh);
                }
                break;
            case STATE_LOADING:
                statusText.setText(R.string.common_refreshing);
                break;

            default:
                break;
        }

        // Stored last, because the switch above compares against the previous state.
        state = pState;
    }

    public final void setVisibleHeight(int height) {
        // Negative heights clamp to zero. Example: -12 sets height 0.
        if (height < 0){
            height = 0;
        }
        LayoutParams lp = (LayoutParams) container.getLayoutParams();
        lp.height = height;
        container.setLayoutParams(lp);
    }

    public final int getVisibleHeight() {
        // Returns the height from the last layout pass, so right after setVisibleHeight it still
        // reports the old value until the next layout.
        return container.getHeight();
    }
}
