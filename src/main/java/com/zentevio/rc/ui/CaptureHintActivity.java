/*
 * Hint screen with one click listener shared by its button and hint text. When started with the
 * boolean extra "update" true, it also registers a CaptureHintReceiver and starts UpdateService.
 * showUpdateInfo turns update text into a dialog with stop and settings buttons, or into a failure
 * toast.
 */
package com.zentevio.rc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.fenvolin.rc.sevice.UpdateService;
import com.zentevio.rc.R;

import unnamed.ButtonDialog;
import unnamed.CaptureHintClickListener;
import unnamed.CaptureHintReceiver;
import unnamed.CaptureHintSettingsListener;
import unnamed.CaptureHintStopListener;
import unnamed.LayoutAdapter;
import unnamed.ToastUtils;

public class CaptureHintActivity extends BaseActivity {
	
	private CaptureHintReceiver updateReceiver;
	private Button actionButton;
	private TextView hintText;

	/**
	 * Null or empty update info shows the failure toast instead of the dialog.
	 */
	public static void showUpdateInfo(
			CaptureHintActivity activity, String updateInfo) {
		// TextUtils.isEmpty treats both null and "" as empty.
		if (TextUtils.isEmpty(updateInfo)) {
			ToastUtils.showResource(R.string.toast_failed_upgrade);
		} else {
	    	new ButtonDialog(activity)
	    	.setMessage(updateInfo)
	    	.setPositiveButton(new CaptureHintStopListener(activity))
	    	.setNegativeButton(new CaptureHintSettingsListener(activity))
	    	.show();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs initViews and bindListeners through BaseActivity before the update branch below.
		setContentView(R.layout.activity_capture_hint);
		Intent intent = getIntent();
		if (intent.getBooleanExtra("update", false)) {
			// updateReceiver is only non-null when the "update" extra was true; onDestroy relies on
			// that null check. The receiver is registered before the service is started.
			updateReceiver = new CaptureHintReceiver(this);
			updateReceiver.register();
			startService(new Intent(this, UpdateService.class));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (updateReceiver != null) {
			updateReceiver.unregister();
		}
	}

	@Override
	protected final void initViews() {
		// Scales the whole tree under R.id.layout before the button and hint text are looked up.
		LayoutAdapter.adaptLayoutTree(findViewById(R.id.layout), true);
		actionButton = (Button) findViewById(R.id.set_up_continue);
		hintText = (TextView) findViewById(R.id.hint_across_display);
	}

	@Override
	protected final void bindListeners() {
		// One listener instance serves both views, so clicking either runs the same handler.
		CaptureHintClickListener listener = new CaptureHintClickListener(this);
		actionButton.setOnClickListener(listener);
		hintText.setOnClickListener(listener);
	}

}
