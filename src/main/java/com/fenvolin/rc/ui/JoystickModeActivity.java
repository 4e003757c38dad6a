/*
 * Joystick remote screen: onCreate hosts a JoystickFragment, runs the base initialize without a
 * receiver, and subscribes a JoystickConnectionListener to the shared
 * BaseApplication.remoteController, removing it in onDestroy. As CommandListener and
 * TouchPannelCallback it forwards commands to the controller and activates it when told active;
 * setTitleText changes the title once initViews has run.
 */
package com.fenvolin.rc.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.fenvolin.rc.BaseApplication;
import com.fenvolin.rc.R;
import com.fenvolin.rc.widget.FenvolinTitleLayout;

import unnamed.Command;
import unnamed.CommandListener;
import unnamed.ConnectType;
import unnamed.ConnectionListener;
import unnamed.JoystickConnectionListener;
import unnamed.JoystickFragment;
import unnamed.ScreenAdapter;
import unnamed.ComputeMode;
import unnamed.TouchPannelCallback;

public class JoystickModeActivity extends BaseFragmentActivity implements CommandListener, TouchPannelCallback {
	
	private ConnectionListener connectionListener = new JoystickConnectionListener(this);
	
	private FenvolinTitleLayout titleLayout;
	
	private Fragment fragment;
	
	@Override
	protected void onCreate(Bundle state) {
		super.onCreate(state);
		setContentView(R.layout.joystick);
		View fl = findViewById(R.id.fl_container);
		ScreenAdapter.adaptView(fl, null, ComputeMode.COMPUTE_BY_HEIGHT);
		if (state != null) {
			// Reuses the fragment stored under mContent by onSaveInstanceState, so a recreated
			// activity keeps the restored fragment instead of building a fresh one.
			fragment = getSupportFragmentManager().getFragment(state, "mContent");
		}
		if (fragment == null) {
			fragment = new JoystickFragment();
		}
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
		initialize(false);
		BaseApplication.remoteController.addConnectionListener(connectionListener);
		// Fired once by hand with the current device and state, so the screen shows the connection
		// status without waiting for the next change.
		connectionListener.onConnectionStateChanged(ConnectType.Main_KD, BaseApplication.remoteController.getCurrentDevice(),
				BaseApplication.remoteController.getConnectionState());
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances the addConnectionListener in onCreate so the shared controller stops calling
		// into this finished screen.
		BaseApplication.remoteController.removeConnectionListener(connectionListener);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		getSupportFragmentManager().putFragment(outState, "mContent", fragment);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_icon:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	protected final void initViews() {
		titleLayout = (FenvolinTitleLayout) findViewById(R.id.fenvolin_title);
	}

	@Override
	protected final void setupTitleBar() {
		titleLayout.setLeftClickListener(this);
	}

	@Override
	protected final void loadData() {
		titleLayout.setLeftIcon();
	}
	
	@Override
	public final void setActive(boolean active) {
		// Only true does anything; false leaves the controller as it is.
		if (active) {
			BaseApplication.remoteController.activate();
		}
	}

	@Override
	public final void onDone() {
	
	}
	
	@Override
	public final void onCommand(Command direction) {
		BaseApplication.remoteController.sendCommand(direction);
	}

	public final void setTitleText(String title) {
		// Needs titleLayout, so calling this before initViews has run throws a
		// NullPointerException.
		titleLayout.getTitleView().setText(title);
	}

}
