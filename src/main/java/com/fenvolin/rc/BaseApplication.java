/*
 * Binds RemoteService once, when the process's Application is created, and keeps the controller it
 * hands back in a static field that screens read. The field is null until the bind completes and
 * null again after the service is lost, so callers must check it before use.
 */
package com.fenvolin.rc;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.fenvolin.rc.sevice.RemoteService;
import com.zentevio.rc.App;

import unnamed.ConnectionController;

/**
 * The app's Application (com.zentevio.rc.App under the name the manifest and the screens use): it
 * binds RemoteService and holds its controller, the one way every screen reaches the TV.
 */
public class BaseApplication extends App implements ServiceConnection {

	public static ConnectionController remoteController;

	public static BaseApplication getInstance() {
		return (BaseApplication) instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// BIND_AUTO_CREATE creates the service if it isn't running; onServiceConnected arrives
		// later, on the main thread.
		bindService(new Intent(this, RemoteService.class), this, Context.BIND_AUTO_CREATE);
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// The cast relies on the binder RemoteService returns being a ConnectionController.
		remoteController = (ConnectionController) service;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		remoteController = null;
	}
}
