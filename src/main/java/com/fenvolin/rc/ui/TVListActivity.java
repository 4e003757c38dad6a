/*
 * Lists TV devices found on the network and connects to the one the user chooses. Searches run in
 * a DeviceSearchTask, one at a time. The adapter holds found devices plus the last stored one and
 * reports choices through onDeviceChanged. Connection results arrive through
 * TVListConnectionListener, which, like the dialog and runnable helpers, works on this activity
 * through the static accessors. handleConnected either warns about an old TV version or schedules
 * TVListToMainRunnable through refreshAfterDelay. onItemClick opens MainActivity when the tapped
 * device is the one already connected.
 */
package com.fenvolin.rc.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvolin.rc.BaseApplication;
import com.fenvolin.rc.R;
import com.fenvolin.rc.widget.RotateView;

import java.util.HashMap;

import unnamed.ComputeMode;
import unnamed.ConnectionListener;
import unnamed.ConnectionState;
import unnamed.DeviceAdapter;
import unnamed.DeviceClickListener;
import unnamed.DeviceInfo;
import unnamed.DeviceSearchTask;
import unnamed.EventTracker;
import unnamed.LastDeviceStore;
import unnamed.NetworkUtil;
import unnamed.ScreenAdapter;
import unnamed.ThemedDialogs;
import unnamed.ToastUtils;
import unnamed.TVListConnectionListener;
import unnamed.TVListDialogCancelListener;
import unnamed.TVListDialogConfirmListener;
import unnamed.TVListRefreshRunnable;
import unnamed.TVListToMainRunnable;

public class TVListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, DeviceClickListener {

	private TextView statusText;
    private RotateView refreshView;
	private ListView listView;
	private GridView gridView;
	private DeviceAdapter adapter;
    private DeviceSearchTask loadTask;
    private Dialog dialog;
    /**
     * Taken from the launch intent in onCreate, and null when that extra is absent.
     */
    public String launchSource;
    /**
     * While false, onBackPressed ignores the back key; helpers change it through setBackEnabled.
     */
    private boolean backEnabled = true;
    /**
     * Added in onCreate and removed in onDestroy, so the same instance must be kept.
     */
    private ConnectionListener connectListener = new TVListConnectionListener(this);

    public static RotateView getRefreshView(TVListActivity activity) {
        return activity.refreshView;
    }

    // Shows a hint dialog if the device reports a version but the feature is unsupported, otherwise moves on
    public static void handleConnected(TVListActivity activity, DeviceInfo device) {
        // A null device is ignored entirely: it gets neither a dialog nor a refresh.
        if (device != null) {
            // A version that is empty or the literal text "null" counts as unknown and goes
            // straight to refreshAfterDelay. So does any device for which hasFeature(6) holds.
            if (!TextUtils.isEmpty(device.version) && !"null".equalsIgnoreCase(device.version)
                    && !BaseApplication.remoteController.hasFeature(6)) {
                // A new dialog is built when none exists or the current one is hidden; one that is
                // showing is left alone.
                if (activity.dialog == null || !activity.dialog.isShowing()) {
                    // The confirm helper sits on the negative button, which here carries the
                    // update-now label.
                    activity.dialog = ThemedDialogs.newHoloDialogBuilder(activity).setTitle(R.string.tv_version_low_title).setMessage(R.string.tv_version_low_msg)
                            .setNegativeButton(R.string.tv_update_now, new TVListDialogConfirmListener(activity)).create();
                    activity.dialog.setOnCancelListener(new TVListDialogCancelListener(activity));
                    // Taps outside the dialog do not dismiss it, but cancelling, for example with
                    // back, still reaches TVListDialogCancelListener.
                    activity.dialog.setCanceledOnTouchOutside(false);
                    activity.dialog.getWindow().setBackgroundDrawableResource(R.drawable.keyback_selector);
                    activity.dialog.show();
                }
            } else {
                activity.refreshAfterDelay(1000L);
            }
        }
    }

    /**
     * Returns the stored value so a helper can set and use it in one expression.
     */
    public static boolean setBackEnabled(TVListActivity activity, boolean backEnabled) {
        activity.backEnabled = backEnabled;
        return backEnabled;
    }

    public static DeviceAdapter getAdapter(TVListActivity activity) {
        return activity.adapter;
    }

    public static TextView getStatusText(TVListActivity activity) {
        return activity.statusText;
    }

    public static ListView getListView(TVListActivity activity) {
        return activity.listView;
    }

    public static GridView getGridView(TVListActivity activity) {
        return activity.gridView;
    }

    public static Dialog clearDialog(TVListActivity activity) {
        // Returns null so a helper can clear the field inside an assignment.
        activity.dialog = null;
        return null;
    }

    public static void scheduleRefresh(TVListActivity activity) {
        // Waits 300 ms, shorter than the 1000 ms handleConnected uses.
        activity.refreshAfterDelay(300L);
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		launchSource = getIntent().getStringExtra("com.zentevio.rc.extra.from");
		View contentView = getLayoutInflater().inflate(R.layout.tv_list_layout, null);
		ScreenAdapter.adaptView(contentView, null, ComputeMode.COMPUTE_BY_HEIGHT);
		setContentView(contentView);
		initialize(false);
		// The listener is added before the posted load runs, so a connection started by that load
		// reports to it. Posting defers the load until after onCreate returns.
		BaseApplication.remoteController.addConnectionListener(connectListener);
        new Handler().post(new TVListRefreshRunnable(this));
	}

    @Override
    protected final void initViews() {
        statusText = (TextView) findViewById(R.id.tv_list_status_text);
        refreshView = (RotateView) findViewById(R.id.refesh_button);
        listView = (ListView) findViewById(R.id.listview1);
        gridView = (GridView) findViewById(R.id.listview2);
    }

	@Override
    protected final void loadData() {
		// The footer link opens a help page in WebViewActivity; it is scaled the same way as the
		// main layout.
		View footerView = getLayoutInflater().inflate(R.layout.tv_list_footer, null);
        ScreenAdapter.adaptView(footerView, null, ComputeMode.COMPUTE_BY_HEIGHT);
        TextView footerText = (TextView) footerView.findViewById(R.id.tv_list_footer_text);
        footerText.setText(Html.fromHtml("<u>" + getString(R.string.tv_list_footer_text) + "</u>"));
        footerText.setOnClickListener(this);

        View emptyView = findViewById(R.id.empty_view);
        TextView emptyText = (TextView) emptyView.findViewById(R.id.tv_list_empty_text);
        // Clears the empty-state text; the empty view itself can still be shown.
        emptyText.setText(null);
        gridView = (GridView) emptyView.findViewById(R.id.listview2);

        // This must be set before loadDevices changes visibility through getEmptyView.
        listView.setEmptyView(emptyView);
        // The footer is added before setAdapter, which older Android versions require for list
        // footers.
        listView.addFooterView(footerView);

		adapter = new DeviceAdapter(this);
		adapter.setListener(this);
		listView.setAdapter(adapter);
		listView.setSelector(R.drawable.keyback_selector);
	}

    @Override
    protected final void setupTitleBar() {
        refreshView.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.refesh_button:
                // Passing false means the stored device is only prefilled if it is direct-connect
                // or currently connected.
                loadDevices(false);
                EventTracker.trackEvent(this, "查找电视终端界面", "刷新", "");
                break;
            case R.id.tv_list_footer_text:
                HashMap<String, String> extras = new HashMap<String, String>();
                extras.put("url", "http://api.tvremote.example/methods");
                extras.put("title", getString(R.string.menu_deviceNotFound_4));
                // WebViewActivity reads these two keys as its title and URL.
                launchActivityWithExtras(WebViewActivity.class, extras);
                EventTracker.trackEvent(this, "查找设备帮助", "查看", "");
                break;
        }
    }

    private void loadDevices(boolean isFirstFromMain) {
    	// Without a network, no search starts and the empty view is hidden, so only the toast
    	// appears.
    	if (!NetworkUtil.isNetworkAvailable(this)) {
    		ToastUtils.showResource(R.string.network_error_tip);
    		listView.getEmptyView().setVisibility(View.INVISIBLE);
    	} else {
    		listView.getEmptyView().setVisibility(View.VISIBLE);
    		// A new search starts only when none exists or the last one has finished. Pressing
    		// refresh during a search calls stopSearch on it instead.
    		if (loadTask == null || loadTask.getStatus() == AsyncTask.Status.FINISHED) {
    			adapter.clear();
	            DeviceInfo lastDevice = LastDeviceStore.loadLastDevice(this);
	            if (lastDevice != null) {
	            	// The stored device is listed at once when arriving from main for the first
	            	// time or when it is direct-connect. For example, a stored device that is not
	            	// direct-connect, found on a manual refresh, is left for the search to find.
	            	if (isFirstFromMain || lastDevice.isDirectConnect()) {
	            		adapter.addOrUpdateDevice(lastDevice);
	            	}
	            	// If a connection exists, the stored device is marked Connected and passed to
	            	// addOrUpdateDevice, whether or not it was added just above.
	            	if (BaseApplication.remoteController.getConnectionState() == ConnectionState.Connected) {
	            	    lastDevice.state = ConnectionState.Connected;
	            	    adapter.addOrUpdateDevice(lastDevice);
	            	}
	            }
                loadTask = new DeviceSearchTask(this);
                loadTask.execute();
    		} else {
    			loadTask.stopSearch();
    		}
		}
    }

    @Override
    public final void onDeviceChanged(DeviceInfo device) {
        // Any running search is cancelled and dropped before connecting, so no search runs
        // alongside the connection attempt. ADB devices use their own connect call.
        if (device != null) {
            if (loadTask != null) {
                loadTask.cancelSearch();
                loadTask = null;
            }
            if (device.isAdbDevice()) {
            	BaseApplication.remoteController.connectAdb(device);
            } else {
            	BaseApplication.remoteController.connectDevice(device);
            }
        }
    }

	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	    DeviceInfo info = adapter.getDevice(position);
	    DeviceInfo curInfo = BaseApplication.remoteController.getCurrentDevice();
	    ConnectionState state = BaseApplication.remoteController.getConnectionState();
	    // Only a tap on the device that is already connected moves on; choosing a new device goes
	    // through onDeviceChanged instead.
	    if (curInfo != null && info != null && state == ConnectionState.Connected && info.equals(curInfo)) {
	        startActivity(new Intent(this, MainActivity.class));
	        finish();
	    }
    }

    @Override
    public void onDestroy() {
        // Removing the listener and cancelling the search keep late callbacks from reaching this
        // activity after it is destroyed.
        super.onDestroy();
        BaseApplication.remoteController.removeConnectionListener(connectListener);
        if (loadTask != null) {
            loadTask.cancelSearch();
            loadTask = null;
        }
    }

	/**
	 * Chooses the first load from the intent. With isFromMain, a search runs, prefilled according
	 * to isFirstFromMain. Otherwise a stored last device is listed and connected at once without a
	 * search, and a search runs only when none is stored.
	 */
	public final void loadFromIntent() {
	    Intent intent = getIntent();
        boolean fromMain = intent.getBooleanExtra("isFromMain", false);
	    if (fromMain) {
	        boolean isFirstFromMain = intent.getBooleanExtra("isFirstFromMain", false);
	        loadDevices(isFirstFromMain);
	    } else {
			DeviceInfo lastDevice = LastDeviceStore.loadLastDevice(this);
			if (lastDevice != null) {
			    adapter.addOrUpdateDevice(lastDevice);
			    BaseApplication.remoteController.connectDevice(lastDevice);
			} else {
				loadDevices(false);
			}
		}
	}

	public final void setStatusText(String text) {
		statusText.setText(text);
	}

    @Override
    public void onBackPressed() {
        // Back is swallowed while a helper has disabled it.
        if (backEnabled) {
            super.onBackPressed();
        }
    }

    private void refreshAfterDelay(long delay) {
        // Stops any search before the delayed runnable fires; both handleConnected and
        // scheduleRefresh come through here.
        if (loadTask != null) {
            loadTask.cancelSearch();
            loadTask = null;
        }
        new Handler().postDelayed(new TVListToMainRunnable(this), delay);
    }
}
