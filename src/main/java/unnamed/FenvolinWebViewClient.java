/*
 * WebViewClient that keeps link navigation inside the wrapped WebView and switches between a
 * progress bar, a placeholder and the page. onPageStarted clears errorOccurred, onReceivedError
 * sets it, and onPageFinished reads it. On an error the web view is hidden and the placeholder is
 * shown. Otherwise the page is shown, and it fades in only on the first finish. After every
 * finish, the optional load listener gets the web view's canGoBack().
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenvolin.rc.R;
import com.fenvolin.rc.widget.FenvolinWebView;

public final class FenvolinWebViewClient extends WebViewClient {
    final FenvolinWebView view;
    boolean errorOccurred;
    /**
     * Cleared after the first onPageFinished, whether or not that page failed. If the first page
     * fails, no later page fades in.
     */
    boolean firstLoad;

    public FenvolinWebViewClient(FenvolinWebView view) {
        super();
        this.errorOccurred = false;
        this.firstLoad = true;
        this.view = view;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Logger.info(FenvolinWebView.getLogTag(this.view), "load:" + url);
        // The URL is loaded here and true is returned, so WebView skips its own handling and the
        // link opens in this same view.
        webView.loadUrl(url);
        if (FenvolinWebView.getProgressBar(this.view) != null) {
            FenvolinWebView.getProgressBar(this.view).setVisibility(View.VISIBLE);
        }
        return true;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        if (FenvolinWebView.getProgressBar(this.view) != null) {
            FenvolinWebView.getProgressBar(this.view).setVisibility(View.INVISIBLE);
        }

        if (this.errorOccurred) {
            webView.setVisibility(View.INVISIBLE);
            if (FenvolinWebView.getPlaceholderView(this.view) != null) {
                FenvolinWebView.getPlaceholderView(this.view).setVisibility(View.VISIBLE);
            }
        } else {
            // Lets the finished page load network images; this runs only when no error was
            // flagged.
            webView.getSettings().setBlockNetworkImage(false);
            if (FenvolinWebView.getPlaceholderView(this.view) != null) {
                FenvolinWebView.getPlaceholderView(this.view).setVisibility(View.INVISIBLE);
            }
            // Drops any earlier animation so that a fade is not left attached to later page loads.
            webView.clearAnimation();
            if (this.firstLoad) {
                webView.setAnimation(AnimationUtils.loadAnimation(this.view.getContext(), R.anim.fade_in));
            }
            webView.setVisibility(View.VISIBLE);
        }
        // Runs after both branches, so the fade-in is used at most once for the lifetime of this
        // client.
        this.firstLoad = false;

        if (FenvolinWebView.getLoadListener(this.view) != null) {
            // The listener is passed canGoBack() of the inner web view, read after this page has
            // finished loading.
            FenvolinWebView.getLoadListener(this.view).onVisibilityChanged(FenvolinWebView.getWebView(this.view).canGoBack());
        }
    }

    @Override
    public final void onPageStarted(WebView webVIew, String url, Bitmap favicon) {
        // Each page starts without error; an error of an earlier page no longer counts.
        this.errorOccurred = false;
    }

    @Override
    public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        // Only sets the flag; the visible switch to the placeholder happens in onPageFinished.
        this.errorOccurred = true;
        Logger.info(FenvolinWebView.getLogTag(this.view), "onReceivedError:\n" + errorCode + "\n" + description + "\n" + failingUrl);
    }
}
