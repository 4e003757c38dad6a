/*
 * Connection help screen in two modes picked by the int extra "mode": 0 (normal, the default) or 1
 * (connect). The mode decides the title, the button background and which layout is inflated into
 * the content area. In connect mode a ConnectHelpReceiver stays registered until onDestroy, and
 * the current Wi-Fi SSID is shown and can be refreshed through refreshSsid. Back returns to the
 * scanner in normal mode and to the sending activity in connect mode.
 */
package com.zentevio.rc.ui;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zentevio.rc.R;
import com.zentevio.rc.ui.capture.CaptureActivity;

import unnamed.ConnectHelpClickListener;
import unnamed.ConnectHelpGuideListener;
import unnamed.ConnectHelpReceiver;
import unnamed.LayoutAdapter;

public class ConnectHelpActivity extends BaseActivity {
	
	private static final int MODE_NORMAL = 0;
	private static final int MODE_CONNECT = 1;
	
	private ConnectHelpReceiver networkReceiver;
	private TextView titleText, ssidText;
	private ViewGroup contentContainer;
	private Button nextButton;
	private int mode;
	
	public static int getMode(ConnectHelpActivity activity) {
		return activity.mode;
	}
	
	public static void refreshSsid(ConnectHelpActivity activity) {
		activity.showSsid();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be read before setContentView, because initViews, run from there, switches on mode.
		mode = getIntent().getIntExtra("mode", MODE_NORMAL);
		setContentView(R.layout.activity_connect_help);
		if (mode == MODE_CONNECT) {
			networkReceiver = new ConnectHelpReceiver(this);
			networkReceiver.register();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (networkReceiver != null) {
			networkReceiver.unregister();
		}
	}

	@Override
	protected final void initViews() {
		titleText = (TextView) findViewById(R.id.title);
		contentContainer = (ViewGroup) findViewById(R.id.content);
		nextButton = (Button) findViewById(R.id.btn_next);
		findViewById(R.id.title_bar).setBackgroundColor(0xFF267A8C);
		
		switch (mode) {
		case MODE_NORMAL:
			titleText.setText(R.string.connect_help_title);
			nextButton.setBackgroundResource(R.drawable.btn_blue);
			// Content is inflated before adaptLayoutTree at the end of this method, so the
			// inserted views are scaled too.
			LayoutInflater.from(this).inflate(R.layout.include_connect_help_normal, contentContainer);
			break;
		case MODE_CONNECT:
			titleText.setText(R.string.connect_help_help);
			nextButton.setBackgroundResource(R.drawable.btn_green);
			LayoutInflater.from(this).inflate(R.layout.include_connect_help_search, contentContainer);
			ssidText = (TextView)findViewById(R.id.connect_hint);
			showSsid();
			break;
		}
		LayoutAdapter.adaptLayoutTree(findViewById(R.id.layout), true);
	}

	@Override
	protected final void bindListeners() {
		nextButton.setOnClickListener(new ConnectHelpClickListener(this));
		findViewById(R.id.hint_across_display).setOnClickListener(new ConnectHelpGuideListener(this));
	}

	@Override
	public void onBackPressed() {
		switch (mode) {
		case MODE_NORMAL:
			Intent intent = new Intent(this, CaptureActivity.class);
			// CLEAR_TOP closes any activities stacked above an existing CaptureActivity in the
			// task.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		case MODE_CONNECT:
			if (fromClass != null) {
				try {
					// fromClass comes from BaseActivity's extra; an unknown class name is skipped
					// and the activity still finishes.
					startActivity(new Intent(this, Class.forName(fromClass)));
				} catch (ClassNotFoundException e) {
					// Ignore
				}
			}
			finish();
			break;
		// Any other mode value falls back to the default back behaviour.
		default:
			super.onBackPressed();
			break;
		}
	}
	
	private void showSsid() {
		WifiManager wifiManager;
		WifiInfo wifiInfo;
		// Stays null when Wi-Fi is off, no connection info is returned or a system call throws.
		String ssid = null;
		try {
			wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
			if (wifiManager != null && wifiManager.isWifiEnabled()) {
				wifiInfo = wifiManager.getConnectionInfo();
				if (wifiInfo != null) {
					ssid = wifiInfo.getSSID();
				}
			}
		} catch (Exception e) {
			// Ignore
		}
		// ssidText is only set in connect mode, so in normal mode this does nothing.
		if (ssidText != null) {
			ssidText.setText(getString(R.string.connect_help_network, ssid));
		}
	}

}
