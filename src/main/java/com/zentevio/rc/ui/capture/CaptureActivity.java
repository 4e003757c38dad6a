/*
 * QR scanning screen built on the ZXing capture activity rather than BaseActivity, so it repeats
 * BaseActivity's StatsReporter calls, crash-reporting session and origin extra itself. It supplies
 * the preview surface, the viewfinder and a scaled square framing rect. handleResult turns scanned
 * text into a device address, then either reuses an existing connection to the same IP or asks the
 * shared remote controller to connect to a new manually found device. The connection listener is
 * added in onStart and removed in onStop.
 */
package com.zentevio.rc.ui.capture;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bugsense.trace.BugSenseHandler;
import com.google.zxing.Result;
import com.fenvolin.rc.BaseApplication;
import com.zentevio.rc.R;

import unnamed.CaptureDirectListener;
import unnamed.CaptureStateListener;
import unnamed.ConnectType;
import unnamed.ConnectionListener;
import unnamed.ConnectionState;
import unnamed.DeviceInfo;
import unnamed.DiscoveryType;
import unnamed.DownloadUrlParser;
import unnamed.LayoutAdapter;
import unnamed.ScanSoundPlayer;
import unnamed.StatsReporter;

public class CaptureActivity extends com.google.zxing.client.android.CaptureActivity {
	
	private SurfaceView surfaceView;
	private com.google.zxing.client.android.ViewfinderView viewfinder;
	private Button scanButton;
	private View hintPanel;
	private TextView statusText;
	
	private ScanSoundPlayer soundPlayer;
	/**
	 * Set to true in handleResult when a scan leads to a connection; also written through
	 * setConnecting.
	 */
	private boolean connecting;
	
	private final ConnectionListener connectionListener = new CaptureStateListener(this);
	
	public static ConnectionListener getConnectionListener(CaptureActivity activity) {
		return activity.connectionListener;
	}
	
	/**
	 * Returns its argument so the call can be used inside an expression.
	 */
	public static boolean setConnecting(CaptureActivity activity, boolean connecting) {
		activity.connecting = connecting;
		return connecting;
	}
	
	public static boolean isConnecting(CaptureActivity activity) {
		return activity.connecting;
	}
	
	public static com.google.zxing.client.android.ViewfinderView getViewfinder(CaptureActivity activity) {
		return activity.viewfinder;
	}
	
	public static Button getScanButton(CaptureActivity activity) {
		return activity.scanButton;
	}
	
	public static View getHintPanel(CaptureActivity activity) {
		return activity.hintPanel;
	}
	
	public static TextView getStatusText(CaptureActivity activity) {
		return activity.statusText;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BugSenseHandler.initAndStartSession(this, "YOUR_BUGSENSE_API_KEY");
		
		// The view lookups below need this layout set first.
		setContentView(R.layout.activity_capture);
		
		surfaceView = (SurfaceView) findViewById(R.id.camerapreview);
		viewfinder = (com.google.zxing.client.android.ViewfinderView) findViewById(R.id.finder);
		scanButton = (Button) findViewById(R.id.scan_button);
		hintPanel = findViewById(R.id.hint_panel);
		statusText = (TextView) findViewById(R.id.status_view);
		
		soundPlayer = new ScanSoundPlayer(this);
		
		// Resize scan button
		LayoutAdapter.adaptLayout(scanButton);
		// Resize hint panel
		LayoutAdapter.adaptLayoutTree(hintPanel, true);
		// INVISIBLE keeps the panel's layout space, unlike GONE.
		hintPanel.setVisibility(View.INVISIBLE);
		
		scanButton.setOnClickListener(new CaptureDirectListener(this));
	}

	@Override
	protected void onStart() {
		super.onStart();
		StatsReporter.onStart(this);
		// Paired with the removal in onStop, so the listener only gets events while the screen is
		// started.
		BaseApplication.remoteController.addConnectionListener(connectionListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatsReporter.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatsReporter.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		StatsReporter.onStop(this);
		BaseApplication.remoteController.removeConnectionListener(connectionListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected Rect getFramingRect() {
		// The frame is a square of scaled side length, centred horizontally and a scaled distance
		// from the top; e.g. with scaleWidth(440) = 440, scaleHeight(250) = 250 and a 720-pixel
		// screen width, it is (140, 250, 580, 690).
		int length = LayoutAdapter.scaleWidth(440);
		Rect rect = new Rect();
		rect.left = (LayoutAdapter.getScreenWidth() - length) / 2;
		rect.top = LayoutAdapter.scaleHeight(250);
		rect.right = rect.left + length;
		rect.bottom = rect.top + length;
		
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// In landscape x and y are swapped, so the example above becomes (250, 140, 690, 580).
			rect.set(rect.top, rect.left, rect.bottom, rect.right);
		}
		
		return rect;
	}

	@Override
	protected SurfaceHolder getHolder() {
		return surfaceView.getHolder();
	}

	@Override
	public com.google.zxing.client.android.ViewfinderView getViewfinderView() {
		return viewfinder;
	}

	@Override
	protected boolean handleResult(Result rawResult, Bitmap barcode) {
		if (rawResult != null && rawResult.getText() != null) {
			boolean result;
			String text = rawResult.getText();
			Log.d("capture", text);
			try {
				DownloadUrlParser urlResult = new DownloadUrlParser(text);
				int rawIp = urlResult.ip;
				String ip = ((rawIp >> 0) & 0xFF) + "."
						+ ((rawIp >> 8) & 0xFF) + "."
						+ ((rawIp >> 16) & 0xFF) + "."
						+ ((rawIp >> 24) & 0xFF);
				int port = urlResult.port;
				DeviceInfo device = BaseApplication.remoteController.getCurrentDevice();
				// Already connected to this IP: the listener is told Connected directly instead of
				// opening a new connection.
				if (device != null
						&& ip != null
						&& ip.equals(device.ip)
						&& BaseApplication.remoteController.getConnectionState() == ConnectionState.Connected) {
					connecting = true;
					connectionListener.onConnectionStateChanged(ConnectType.Main_KD, device, ConnectionState.Connected);
				} else {
					// Otherwise a new device record for a manual discovery is built from the
					// scanned address and handed to the remote controller to connect.
					device = new DeviceInfo();
					device.ip = ip;
					device.port = port;
					device.channel = "fenvolin";
					device.reachable = false;
					device.type = 0;
					device.discoveryType = DiscoveryType.MANUAL;
					device.selected = false;
					device.name = getString(R.string.scan_tv);
					device.protocolVersion = 6;
					device.versionCode = 0;
					BaseApplication.remoteController.connectDevice(device);
				}
				result = true;
				soundPlayer.playAlert();
				StatsReporter.onEvent("扫描页", "解析成功", text);
			} catch (Exception e) {
				result = false;
				e.printStackTrace();
				StatsReporter.onEvent("扫描页", "解析失败", text);
			}
			return result;
		}
		// A missing result or null text is not handled.
		return false;
	}

	@Override
	public void startActivity(Intent intent) {
		// Same origin extra as BaseActivity.startActivity, since this class does not extend it.
		if (!intent.hasExtra("com.zentevio.rc.extra.from")) {
			// Last activity's class name.
			intent.putExtra("com.zentevio.rc.extra.from", this.getClass().getName());
		}
		super.startActivity(intent);
	}

}
