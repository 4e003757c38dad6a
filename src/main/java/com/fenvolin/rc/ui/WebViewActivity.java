/*
 * Shows one web page under a title bar, taking the title and URL from the launch intent's "title"
 * and "url" extras, the keys TVListActivity supplies. The back key steps through the page history
 * before closing the screen. onDestroy stops loading and destroys the inner WebView.
 */
package com.fenvolin.rc.ui;

import android.os.Bundle;
import android.view.View;

import com.fenvolin.rc.R;
import com.fenvolin.rc.widget.FenvolinTitleLayout;
import com.fenvolin.rc.widget.FenvolinWebView;

import unnamed.ComputeMode;
import unnamed.ScreenAdapter;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {

    private FenvolinWebView webView;
    private FenvolinTitleLayout titleLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);
        // Scales the root by screen height, using the same root and title ids as SettingsActivity.
        ScreenAdapter.adaptView(findViewById(R.id.settings_main), null, ComputeMode.COMPUTE_BY_HEIGHT);
        initialize(false);
    }

    @Override
    protected final void initViews() {
        webView = (FenvolinWebView) findViewById(R.id.webview);
        titleLayout = (FenvolinTitleLayout) findViewById(R.id.settings_title);
    }

    @Override
    protected final void setupTitleBar() {
        titleLayout.setLeftClickListener(this);
    }

    @Override
    protected final void loadData() {
        titleLayout.setTitle(getIntent().getStringExtra("title"));
        titleLayout.setLeftIcon();
        // Both values come straight from the extras, with no default applied here.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Back goes to the previous page while any exists, and only then closes the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This runs after super.onDestroy; the inner WebView is destroyed only when one exists.
        webView.stopLoading();
        if (webView.getWebView() != null) {
            webView.getWebView().destroy();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                // finish closes the page at once, skipping the web history that onBackPressed
                // walks through.
                finish();
                break;
        }
    }
}
