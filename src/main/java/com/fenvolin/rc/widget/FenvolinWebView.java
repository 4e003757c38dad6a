/*
 * Layout holding a WebView, a progress bar and a placeholder view, all found by id after
 * inflation. onFinishInflate hides the placeholder. When a WebView is present, it gives it the
 * common background, enables JavaScript, blocks network images and, if CompatUtils asks for it,
 * sets a software layer. loadUrl starts a load, installs a FenvolinWebViewClient built with this
 * layout and hides the WebView. The static getters expose the private views and the stored
 * WebViewHost to code holding the layout, and every WebView call is skipped when there is no
 * web_view child.
 */
package com.fenvolin.rc.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.fenvolin.rc.R;

import unnamed.CompatUtils;
import unnamed.FenvolinWebViewClient;
import unnamed.Logger;
import unnamed.WebViewHost;

public class FenvolinWebView extends RelativeLayout {
    
    private final String tag = FenvolinWebView.class.getSimpleName();
    
    private WebViewHost loadListener;

    private WebView webView;
    private ProgressBar progressBar;
    private View placeholderView;

    public static String getLogTag(FenvolinWebView view) {
        return view.tag;
    }

    public static ProgressBar getProgressBar(FenvolinWebView view) {
        return view.progressBar;
    }

    public static View getPlaceholderView(FenvolinWebView view) {
        return view.placeholderView;
    }

    public static WebViewHost getLoadListener(FenvolinWebView view) {
        return view.loadListener;
    }

    public static WebView getWebView(FenvolinWebView view) {
        return view.webView;
    }
    
    public FenvolinWebView(Context context) {
        super(context);
    }

    public FenvolinWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FenvolinWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        
        if (webView != null) {
            // Stops any load still running once the view leaves the window.
            webView.stopLoading();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        placeholderView = findViewById(R.id.placeview);
        // Requires a placeview child; without it this line throws NullPointerException.
        placeholderView.setVisibility(View.INVISIBLE);
        
        webView = (WebView) findViewById(R.id.web_view);
        if (webView != null) {
            if (CompatUtils.useSoftwareLayer()) {
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            webView.setBackgroundColor(getResources().getColor(R.color.common_bg_color));
            webView.getSettings().setJavaScriptEnabled(true);
            // While this stays true, images fetched over the network are not loaded.
            webView.getSettings().setBlockNetworkImage(true);
        }
    }
    
    public final void loadUrl(String url) {
        // Null or empty URLs are ignored.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        
        if (webView != null) {
            Logger.debug(tag, "load:" + url);
            webView.loadUrl(url);
            webView.setWebViewClient(new FenvolinWebViewClient(this));
            // Hidden as soon as a load starts; nothing in this class makes it visible again.
            webView.setVisibility(View.INVISIBLE);
        }
    }
    
    public final WebView getWebView() {
        return webView;
    }
    
    public final boolean canGoBack() {
        if (webView != null) {
            return webView.canGoBack();
        }

        // No WebView means no history, so back navigation is reported as unavailable.
        return false;
    }

    public final void goBack() {
        if (webView != null) {
            webView.goBack();
        }
    }

    public final void stopLoading() {
        if (webView != null) {
            webView.stopLoading();
        }
    }
    
    public final void setLoadListener(WebViewHost listener) {
        // Only stored here; clearLoadListener resets it to null.
        loadListener = listener;
    }
    
    public final void clearLoadListener() {
        loadListener = null;
    }
}
