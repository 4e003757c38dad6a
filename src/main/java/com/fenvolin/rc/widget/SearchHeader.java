/*
 * Search box header. After inflation it hides the clear button, attaches a SearchTextWatcher to
 * the input, focuses it and hides the progress bar. The keyword, which starts empty, and the
 * single searchRunnable are read and written through static accessors. The public callback field
 * is also set by setCallback. On detach, any pending post of searchRunnable on the view's handler
 * is removed.
 */
package com.fenvolin.rc.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.fenvolin.rc.R;

import unnamed.SearchKeywordListener;
import unnamed.SearchRunnable;
import unnamed.SearchTextWatcher;

/**
 * com.fenvolin.rc.widget.SearchHeader
 */

public class SearchHeader extends FrameLayout {
    
    private EditText searchInput;
    
    private ProgressBar progressBar;
    
    private Button clearButton;
    
    /**
     * One instance per header, so removeCallbacks, which matches by reference, finds every post of
     * it.
     */
    private Runnable searchRunnable = new SearchRunnable(this);
    
    private String keyword = "";
    
    public SearchKeywordListener callback;

    public static Runnable getSearchRunnable(SearchHeader header) {
        return header.searchRunnable;
    }

    public static String setKeyword(SearchHeader header, String keyword) {
        header.keyword = keyword;
        return keyword;
    }

    public static String getKeyword(SearchHeader header) {
        return header.keyword;
    }

    public SearchHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        
        progressBar = (ProgressBar) findViewById(R.id.search_progress);
        clearButton = (Button) findViewById(R.id.clear_button);
        clearButton.setVisibility(View.GONE);
        searchInput = (EditText) findViewById(R.id.search_input);
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        searchInput.requestFocus();
        hideProgress();
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        
        // getHandler returns null when the view is not attached, hence the check.
        final Handler handler = getHandler();
        if (handler != null) {
            handler.removeCallbacks(searchRunnable);
        }
    }

    public final void setInputText(String text) {
        if (text == null) {
            return;
        }
        // setText triggers the attached SearchTextWatcher just as typed input does.
        searchInput.setText(text);
        // Places the cursor after the last character.
        searchInput.setSelection(text.length());
    }
    
    public final void setCallback(SearchKeywordListener l) {
        callback = l;
    }
    
    public final void hideProgress() {
        // INVISIBLE keeps the bar's space, so the layout does not shift when it toggles.
        progressBar.setVisibility(View.INVISIBLE);
    }
    
    public final void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public final String getInputText() {
        return searchInput.getText().toString();
    }
}
