/*
 * Base for fragments showing a FenvolinWebView. It captures the activity as a PanelListener and
 * builds device-specific URLs from a five-slot pattern. It also enables JavaScript with a bridge
 * object, and attaches and clears the web view's load listener across the view lifecycle.
 * Subclasses supply the web view through getWebView, which may return null.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.fenvolin.rc.BaseApplication;
import com.fenvolin.rc.widget.FenvolinWebView;

public abstract class BaseWebFragment extends Fragment implements WebPage {

	private final String tag = BaseWebFragment.class.getSimpleName();

	protected PanelListener webListener;

	public abstract FenvolinWebView getWebView();

	/**
	 * Falls back to "default" both when no device is current and when its IP is empty.
	 */
	protected static String getDeviceIp() {
		DeviceInfo device = BaseApplication.remoteController.getCurrentDevice();
		return device != null ? (TextUtils.isEmpty(device.ip) ? "default"
				: device.ip) : "default";
	}

	/**
	 * The pattern must take, in order, %s channel (or "null"), %s IP, %s "android", %d app version
	 * code and %s package string; a mismatch throws at format time.
	 */
	protected final String formatUrl(String url) {
		DeviceInfo info = BaseApplication.remoteController.getCurrentDevice();
		return String.format(url, info != null
				&& !TextUtils.isEmpty(info.channel) ? info.channel : "null", getDeviceIp(), "android",
				DeviceUtil.getVersionCode(getActivity()), "com.fenvolin.rc");
	}

	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	protected final void configureWebView(WebView webView) {
		if (webView != null) {
			webView.getSettings().setJavaScriptEnabled(true);
			webView.addJavascriptInterface(new JavascriptBridge(this), "kd");
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		FenvolinWebView webView = getWebView();
		if (webView != null)
			webView.setLoadListener(webListener);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		FenvolinWebView webView = getWebView();
		if (webView != null)
			webView.clearLoadListener();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		FenvolinWebView webView = getWebView();
		if (webView != null)
			webView.clearLoadListener();
	}

	/**
	 * Goes back one history step if possible, then tells the listener whether further back
	 * navigation remains.
	 */
	public final void refreshWebView() {
		FenvolinWebView fenvolinWebView = getWebView();
		if (fenvolinWebView != null) {
			if (fenvolinWebView.canGoBack())
				fenvolinWebView.goBack();
			if (this.webListener != null && fenvolinWebView != null)
				this.webListener.onVisibilityChanged(fenvolinWebView.canGoBack());
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof PanelListener) {
			this.webListener = (PanelListener) activity;
		}
	}

	public static void noop() {

	}
}
