/*
 * Title bar built on RelativeLayout. After inflation it binds a title text, a left icon and two
 * right-side texts from its layout, hides the icon and both texts, and removes the title's arrow
 * drawable. The hidden controls appear only when a non-null click listener is set for them, so
 * text or an image set without a listener stays hidden. onDraw adds a grey rule along the bottom
 * edge. Every setter assumes onFinishInflate has run and found each child id; otherwise the fields
 * are null.
 */
package com.fenvolin.rc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvolin.rc.R;

/**
 * 标题栏布局
 */
public class FenvolinTitleLayout extends RelativeLayout {

    private TextView titleView;
    private ImageView leftIcon;
    private ImageView rightIcon;
    private TextView rightTextOne;
    private TextView rightTextTwo;

    private Paint linePaint = new Paint();
    /**
     * Serves both as the stroke width and as the rule's offset from the bottom edge.
     */
    private int lineWidth;
     

    public FenvolinTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        linePaint.setColor(Color.parseColor("#FF474747"));
        lineWidth = 3;
        linePaint.setStrokeWidth(lineWidth);

    }
    
    

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        titleView = (TextView) findViewById(R.id.title_view);
        leftIcon = (ImageView) findViewById(R.id.left_icon);
        rightIcon = (ImageView) findViewById(R.id.right_icon);
        rightTextOne = (TextView) findViewById(R.id.right_text_one);
        rightTextTwo = (TextView) findViewById(R.id.right_text_two);
        // All four start GONE and take no space; only setLeftClickListener and the two right-text
        // listener setters make them VISIBLE.
        leftIcon.setVisibility(GONE);
        rightIcon.setVisibility(GONE);
        rightTextOne.setVisibility(GONE);
        rightTextTwo.setVisibility(GONE);
        
        setTitleArrowVisible(false);
    }

    
    
    @Override
    protected void onDraw(Canvas canvas) {

        // The line is drawn at y = height - 3 and, with a 3 px stroke centred on it, covers about
        // height - 4.5 to height - 1.5; for a 150 px bar that is y = 147.
        canvas.drawLine(0, getMeasuredHeight()-lineWidth, getMeasuredWidth(), getMeasuredHeight()-lineWidth, linePaint);
        
       
    }



    public final void setTitleArrowVisible(boolean visible) {
        if (visible) {
            // Passes a drawable resource id to the int overload, placing the arrow left of the
            // title text at its intrinsic size; all zeros clear every compound drawable.
            titleView.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.icon_arrow_down, 0, 0, 0);
        } else {
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    public final TextView getTitleView() {
        return titleView;
    }

    public final void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public final void setLeftIcon() {
        leftIcon.setImageResource(R.drawable.btn_title_home);
    }

    public final void setLeftClickListener(OnClickListener leftClickListener) {
        // A null listener is ignored, so the icon keeps its current visibility and listener.
        if (leftClickListener == null) {
            return;
        }
        leftIcon.setVisibility(VISIBLE);
        leftIcon.setOnClickListener(leftClickListener);
    }

    public final void setRightTextOne() {
        // Only sets a fixed string resource; visibility is left unchanged.
        rightTextOne.setText(R.string.title_back);
    }

    public final void setRightTextTwo() {
        rightTextTwo.setText(R.string.title_cencel);
    }

    public final void setRightTextOneClickListener(
            OnClickListener rightTextOneClickListener) {
        if (rightTextOneClickListener == null) {
            return;
        }
        rightTextOne.setVisibility(VISIBLE);
        rightTextOne.setOnClickListener(rightTextOneClickListener);
    }

    public final void setRightTextTwoClickListener(
            OnClickListener rightTextTwoClickListener) {
        if (rightTextTwoClickListener == null) {
            return;
        }
        rightTextTwo.setVisibility(VISIBLE);
        rightTextTwo.setOnClickListener(rightTextTwoClickListener);
    }

    public final void setTitleClickListener(OnClickListener titleListener) {
        // Unlike the other listener setters, null is passed straight through to the title view.
        titleView.setOnClickListener(titleListener);
    }



    public final void setRightVisibility(boolean oneVisible,
            boolean leftIconVisible) {
        // INVISIBLE, not GONE, so hidden views keep their space; this call toggles rightTextOne
        // and leftIcon, while rightTextTwo is left alone.
        rightTextOne.setVisibility(oneVisible ? VISIBLE : INVISIBLE);
        leftIcon.setVisibility(leftIconVisible ? VISIBLE : INVISIBLE);
    }

}
