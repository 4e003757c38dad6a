/*
 * Screen with a web view, a loading bar and a title; initViews only looks up these views and
 * scales the layout, and no listeners are bound.
 */
package com.zentevio.rc.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentevio.rc.R;

import unnamed.LayoutAdapter;

public class WebActivity extends BaseActivity {
	
	private WebView webView;
	private ProgressBar progressBar;
	private TextView titleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
	}

	@Override
	protected final void initViews() {
		webView = (WebView) findViewById(R.id.webview);
		progressBar = (ProgressBar) findViewById(R.id.loading);
		titleText = (TextView) findViewById(R.id.web_title);
		// android.R.id.content is the activity's content root, so the whole inflated layout is
		// scaled.
		LayoutAdapter.adaptLayoutTree(findViewById(android.R.id.content), true);
	}

	@Override
	protected final void bindListeners() {
	}

}
