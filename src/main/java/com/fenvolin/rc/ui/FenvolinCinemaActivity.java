/*
 * Shows a program list in a FenvolinWebView: onCreate sets the layout, adapts the container and
 * calls initialize(false), whose loadData enables JavaScript, attaches a JavascriptBridge and
 * loads a URL built from the launching intent's ip and channel extras. The left title icon
 * finishes the activity, and Back steps through web history before leaving.
 */
package com.fenvolin.rc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.fenvolin.rc.R;
import com.fenvolin.rc.widget.FenvolinTitleLayout;
import com.fenvolin.rc.widget.FenvolinWebView;

import unnamed.CinemaChromeClient;
import unnamed.DeviceUtil;
import unnamed.ScreenAdapter;
import unnamed.ComputeMode;
import unnamed.StringUtils;
import unnamed.JavascriptBridge;
import unnamed.WebPage;

@Deprecated
public class FenvolinCinemaActivity extends BaseActivity implements WebPage {
	
	private FenvolinTitleLayout titleLayout;

	private FenvolinWebView webView;
	
	private WebChromeClient chromeClient = new CinemaChromeClient(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Must come before initialize, because initViews looks up the title and web view in this
        // layout.
        setContentView(R.layout.fenvolin_cinema);
        View fl = findViewById(R.id.fl_container);
        ScreenAdapter.adaptView(fl, null, ComputeMode.COMPUTE_BY_HEIGHT);
        initialize(false);
	}
	
	@Override
	protected final void initViews() {
		titleLayout = (FenvolinTitleLayout) findViewById(R.id.fenvolin_title);
        webView = (FenvolinWebView) findViewById(R.id.fenvolin_web_view);
	}

	@Override
	protected final void setupTitleBar() {
		titleLayout.setLeftIcon();
		titleLayout.setLeftClickListener(this);
	}

	@Override
	protected final void loadData() {
		titleLayout.setTitle(getString(R.string.cinema));
		
		WebView view = webView.getWebView();
		if (view != null) {
			view.getSettings().setJavaScriptEnabled(true);
			// Attached only when the wrapper returns an inner WebView; page scripts then reach the
			// bridge under this name.
			view.addJavascriptInterface(new JavascriptBridge(this), "kd");
		}
		
		Intent intent = getIntent();
		if (intent != null) {
			
			String ip = intent.getStringExtra("ip");
			// Absent or empty extras fall back to the literal strings "null" and "default"; with
			// version code 7 and package com.fenvolin.rc the query ends
			// channel=default&ip=null&platform=android&ver=7&src=com.fenvolin.rc.
			if (StringUtils.isEmpty(ip)) {
				ip = "null";
			}
			
			String channel = intent.getStringExtra("channel");
			if (StringUtils.isEmpty(channel)) {
				channel = "default";
			}
			
			String url = String.format("http://api.cinema-service.example/api/program_list?channel=%s" +
					"&ip=%s&platform=%s&ver=%d&src=%s",
					channel,
					ip,
					"android", 
					DeviceUtil.getVersionCode(this), getPackageName());
			
			webView.loadUrl(url);
		}
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_icon:
			finish();
			break;
		default:
			break;
		}
	}
		
	@Override
	public void onBackPressed() {
		// Back first pops the web view's own history; only at its first page does the activity
		// close.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

}
