/*
 * List footer with a text and a progress bar that starts in its end state: after inflation showEnd
 * hides the progress bar and shows the search_end string, and nothing in this class shows the
 * progress bar again.
 */
package com.fenvolin.rc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvolin.rc.R;

/**
 * com.fenvolin.rc.widget.SearchFooter
 */

public class SearchFooter extends LinearLayout {
    private TextView footerText;
    
    private ProgressBar footerProgress;

    public SearchFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        
        footerText = (TextView) findViewById(R.id.footer_text);
        footerProgress = (ProgressBar) findViewById(R.id.footer_progress);
        
        showEnd();
    }
    
    public final void showEnd() {
        footerProgress.setVisibility(View.GONE);
        footerText.setText(R.string.search_end);
    }
}
