/*
 * Keeps one TV link and its state. connectDevice, or connectAdb (which first installs and starts
 * the TV-side app over adb), closes any old link, records the device and mainState, and has
 * ConnectionManager connect with ConnectionCallback as its listener. Outside code reads and writes
 * the private state through the static getters and setters. Every notify method hands its listener
 * loop to onMain, so listeners always run on the main thread. A device update saves the device as
 * the last one and reloads the TV's app list and the market's apps.
 */
package com.fenvolin.rc.sevice;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.fenvolin.rc.web.bean.VideoBeanArray;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AppItem;
import unnamed.AsyncLoader;
import unnamed.Data;
import unnamed.DataListener;
import unnamed.Command;
import unnamed.ConnectType;
import unnamed.ConnectionCallback;
import unnamed.ConnectionController;
import unnamed.ConnectionListener;
import unnamed.ConnectionManager;
import unnamed.ConnectionState;
import unnamed.DeviceInfo;
import unnamed.TvAppListCallback;
import unnamed.AppListListener;
import unnamed.DeviceUtil;
import unnamed.LastDeviceStore;
import unnamed.Logger;
import unnamed.MarketAppResult;
import unnamed.PrefUtils;
import unnamed.RemoteKey;
import unnamed.RemoteServiceBinder;
import unnamed.ResultCallback;
import unnamed.SenderThread;
import unnamed.UdpFindTask;
import unnamed.ServerMessage;
import unnamed.TaskExecutor;
import unnamed.MarketAppsCallback;
import unnamed.VibratorUtils;
import unnamed.VideoListCallback;

/**
 * The TV link. Connects to a device through ConnectionManager (the main link, then the minor
 * one), keeps the device the TV describes, sends commands, and tells every listener on the main
 * thread. The screens reach it through the RemoteServiceBinder that BaseApplication binds.
 */
public class RemoteService extends Service implements ConnectionController, DataListener {

	/**
	 * The shared singleton, so its senders and listener field are the same ones every caller sees.
	 */
	private final ConnectionManager manager = ConnectionManager.getInstance();
	/**
	 * Set as the manager's listener just before each connect; closeLinks clears it again.
	 */
	private final ConnectionCallback callback = new ConnectionCallback(this);
	private final RemoteServiceBinder binder = new RemoteServiceBinder(this);
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Copy-on-write lists let dispatch iterate over a snapshot, so a listener that removes itself
	 * while being called does no harm. addIfAbsent keeps one listener from being called twice.
	 */
	private final CopyOnWriteArrayList<ConnectionListener> connectionListeners = new CopyOnWriteArrayList<ConnectionListener>();
	private final CopyOnWriteArrayList<AppListListener> appListListeners = new CopyOnWriteArrayList<AppListListener>();
	private final CopyOnWriteArrayList<ResultCallback> resultListeners = new CopyOnWriteArrayList<ResultCallback>();

	/**
	 * Stays set after disconnect, cancel and release, which is what lets activate reconnect to it.
	 */
	private DeviceInfo device;
	/**
	 * A new loader is made by each connectAdb; onApkReady uses the latest one.
	 */
	private AsyncLoader adbLoader;
	/**
	 * What getConnectionState and isConnected report; the ADB states are stored here too.
	 */
	private ConnectionState mainState = ConnectionState.Unconnect;
	private ConnectionState minorState = ConnectionState.Unconnect;
	// Filled by the TV's /app/list (TvAppListCallback), the market result (MarketAppsCallback) and the
	// hot videos (VideoListCallback).
	private ArrayList<AppItem> appList;
	private MarketAppResult marketAppResult;
	private VideoBeanArray videoList;

	/** The hot videos that the videos tab shows before any search (VideoListCallback). */
	@Override
	public void onCreate() {
		super.onCreate();
		// The fetch runs on TaskExecutor, so onCreate doesn't wait; getVideoList stays null until
		// the answer has been stored.
		TaskExecutor.getInstance().execute(new VideoListCallback(this,
				"http://api.remote-tv.example/v2/search/entries?can_play=1&platform=android&kw=&page=1&count=10", 0));
	}

	@Override
	public IBinder onBind(Intent intent) {
		// The same binder is returned to every client that binds.
		return binder;
	}

	@Override
	public void onDestroy() {
		// Closes the links before the service itself goes away; the listeners are not told.
		release();
		super.onDestroy();
	}

	public static ConnectionState getMainState(RemoteService service) {
		return service.mainState;
	}

	public static void setMainState(RemoteService service, ConnectionState state) {
		service.mainState = state;
	}

	public static ConnectionState getMinorState(RemoteService service) {
		return service.minorState;
	}

	public static void setMinorState(RemoteService service, ConnectionState state) {
		service.minorState = state;
	}

	public static DeviceInfo getDevice(RemoteService service) {
		return service.device;
	}

	/**
	 * The TV's device-info line carries no address: the one this link was opened to stays.
	 */
	public static void setDevice(RemoteService service, DeviceInfo info) {
		// Example: the link was opened to address A and the TV reports an info with a null ip;
		// that info takes A and the stored discoveryType before it replaces device. An info with
		// its own ip, or with no device stored, is kept as it is, and a null info clears device.
		if (info != null && info.ip == null && service.device != null) {
			info.ip = service.device.ip;
			info.discoveryType = service.device.discoveryType;
		}
		service.device = info;
	}

	public static ArrayList<AppItem> getAppList(RemoteService service) {
		return service.appList;
	}

	public static void setAppList(RemoteService service, ArrayList<AppItem> list) {
		service.appList = list;
	}

	public static void setMarketAppResult(RemoteService service, MarketAppResult result) {
		service.marketAppResult = result;
	}

	public static void setVideoList(RemoteService service, VideoBeanArray list) {
		service.videoList = list;
	}

	/**
	 * A connected main KD link is followed by the minor link to the same TV.
	 */
	public static void notifyConnectionChanged(final RemoteService service, final ConnectType type,
			final ConnectionState state, final DeviceInfo info) {
		Logger.info("RemoteService", type + " " + state + " " + info);
		if (type == ConnectType.Main_KD && state == ConnectionState.Connected && info != null) {
			// Runs on the reporting thread, before the listeners hear of Connected.
			service.manager.connect(info.ip, info.port);
		}
		// Listeners get the same type, state and info the caller passed, on the main thread.
		service.onMain(new Runnable() {
			@Override
			public void run() {
				for (ConnectionListener l : service.connectionListeners) {
					l.onConnectionStateChanged(type, info, state);
				}
			}
		});
	}

	/**
	 * The device the TV described is told to the listeners and kept as the last device.
	 */
	public static void onDeviceUpdated(final RemoteService service, final DeviceInfo info) {
		// The device is saved before the listeners hear of it.
		LastDeviceStore.saveLastDevice(service, info);
		// the TV's apps tell whether its player is installed (isPlayerInstalled)
		service.loadAppList();
		service.onMain(new Runnable() {
			@Override
			public void run() {
				for (ConnectionListener l : service.connectionListeners) {
					l.onDeviceChanged(info);
				}
			}
		});
	}

	public static void notifySendResult(final RemoteService service, final boolean success, final ConnectType type) {
		service.onMain(new Runnable() {
			@Override
			public void run() {
				for (ResultCallback cb : service.resultListeners) {
					cb.onResult(success, type);
				}
			}
		});
	}

	public static void notifyAppListChanged(final RemoteService service) {
		service.onMain(new Runnable() {
			@Override
			public void run() {
				for (AppListListener l : service.appListListeners) {
					// Reads appList when the runnable runs, not when it was posted, so a list
					// stored in between is the one delivered.
					l.onAppListChanged(service.appList);
				}
			}
		});
	}

	private void onMain(Runnable r) {
		// On the main thread the loop runs at once, keeping it in order with the caller's own
		// code; from other threads it is posted, and posted loops run in the order they were
		// posted.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			handler.post(r);
		}
	}

	/**
	 * Closes both links without telling the listeners (the manager's listener is dropped first).
	 */
	private void closeLinks() {
		// The listener is cleared first, so the state changes the disconnect causes never reach
		// the listeners. mainState is left to each caller to set.
		manager.listener = null;
		manager.disconnect();
		minorState = ConnectionState.Unconnect;
	}

	/**
	 * A missing device is reported as Unconnect. A binary (direct) TV gets a Main_Mi link, any
	 * other a Main_KD link.
	 */
	@Override
	public void connectDevice(DeviceInfo info) {
		if (info == null) {
			// The report goes out as Main_KD with a null device.
			mainState = ConnectionState.Unconnect;
			notifyConnectionChanged(this, ConnectType.Main_KD, mainState, null);
			return;
		}
		// The old links close quietly before the new device is stored and announced.
		closeLinks();
		ConnectType type = info.isDirectConnect() ? ConnectType.Main_Mi : ConnectType.Main_KD;
		device = info;
		mainState = ConnectionState.Connecting;
		// Connecting is announced before connect is called, so listeners see it before any later
		// state.
		notifyConnectionChanged(this, type, mainState, info);
		manager.listener = callback;
		manager.connect(info.ip, info.port, type);
	}

	/**
	 * UdpFindTask found no TV at the address it was given: the TV that connectAdb started failed.
	 */
	public void onDeviceNotFound(DeviceInfo info) {
		// The device passed in is not used; the stored device is the one reported.
		mainState = ConnectionState.ConnectFailed;
		notifyConnectionChanged(this, ConnectType.Main_KD, mainState, device);
	}

	/**
	 * The TV-side app is copied from the assets (onApkReady), installed and started over adb
	 * (onData); UdpFindTask then waits for the TV's announcement from that address and connects.
	 */
	@Override
	public void connectAdb(DeviceInfo info) {
		closeLinks();
		device = info;
		notifyConnectionChanged(this, ConnectType.Main_KD, mainState = ConnectionState.ADBStarting, info);
		// onApkReady and onData come back to this service as the loader's listener.
		adbLoader = new AsyncLoader(info, this);
		adbLoader.startAsync();
	}

	@Override
	public void onApkReady(String path, DeviceInfo info) {
		// A null path means the APK couldn't be copied, and the start is reported as failed.
		if (path != null) {
			adbLoader.installAsync(path);
		} else {
			notifyConnectionChanged(this, ConnectType.Main_KD, mainState = ConnectionState.ADBStartFailed, info);
		}
	}

	@Override
	public void onData(Data data, DeviceInfo info) {
		// Exit code 0 of the adb step counts as started; anything else is ADBStartFailed, and no
		// search for the TV follows.
		boolean started = data.exitCode == 0;
		notifyConnectionChanged(this, ConnectType.Main_KD,
				mainState = started ? ConnectionState.ADBStartSuccess : ConnectionState.ADBStartFailed, info);
		if (started) {
			new UdpFindTask(this, info.ip).execute();
		}
	}

	/**
	 * Commands go on the main link; on a binary main link only keys do, the rest take the minor
	 * link. With no link the command fails at once.
	 */
	@Override
	public void sendCommand(Command command) {
		// Example: on a binary main link a RemoteKey goes on the main sender and any other command
		// on the minor one. If the chosen sender is null, the failure is reported as Main_KD at
		// once.
		SenderThread sender = manager.mainSender;
		if (sender != null && sender.type == ConnectType.Main_Mi && !(command instanceof RemoteKey)) {
			sender = manager.minorSender;
		}
		if (sender == null) {
			notifySendResult(this, false, ConnectType.Main_KD);
			return;
		}
		sender.send(command);
	}

	@Override
	public void heartbeat() {
		// Each link that exists gets its own heartbeat; no result is reported for them.
		if (manager.mainSender != null) {
			manager.mainSender.send(ServerMessage.HEARTBEAT);
		}
		if (manager.minorSender != null) {
			manager.minorSender.send(ServerMessage.HEARTBEAT);
		}
	}

	/**
	 * Feature n is supported from protocol version n on, the version the TV reports.
	 */
	@Override
	public boolean hasFeature(int feature) {
		// Example: a TV reporting version 3 supports features 1 to 3 but not 4. Without a device,
		// every feature is unsupported.
		return device != null && device.protocolVersion >= feature;
	}

	@Override
	public void disconnect() {
		// Unlike cancel (ConnectFailed) and release (Unconnect, no report), this reports
		// Disconnected and keeps the device.
		closeLinks();
		mainState = ConnectionState.Disconnected;
		notifyConnectionChanged(this, ConnectType.Main_KD, mainState, device);
	}

	@Override
	public void disconnectDevice(DeviceInfo info) {
		// Only the current device, as DeviceInfo.equals judges it, is disconnected; any other info
		// is ignored.
		if (info != null && info.equals(device)) {
			disconnect();
		}
	}

	/**
	 * Gives up a connect in progress.
	 */
	@Override
	public void cancel() {
		closeLinks();
		mainState = ConnectionState.ConnectFailed;
		notifyConnectionChanged(this, ConnectType.Main_KD, mainState, device);
	}

	/**
	 * Closes the links quietly; the device stays known for the next start.
	 */
	@Override
	public void release() {
		closeLinks();
		mainState = ConnectionState.Unconnect;
	}

	/**
	 * A touch on a remote control: it vibrates (while the switch is on), and a dropped link to the
	 * known TV is opened again.
	 */
	@Override
	public void activate() {
		VibratorUtils.vibrate(this);
		// Connected and Connecting leave the link alone. Any other state with a known device,
		// including the ADB states and ConnectFailed, starts connectDevice again.
		if (mainState != ConnectionState.Connected && mainState != ConnectionState.Connecting && device != null) {
			connectDevice(device);
		}
	}

	@Override
	public boolean isPlayerInstalled() {
		// False until the TV's app list has loaded.
		if (appList != null) {
			for (AppItem item : appList) {
				if ("com.dianlv.tv".equals(item.packageName)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Fetches the TV's app list from its HTTP /app/list (TvAppListCallback) and hands it to the
	 * list listeners; without a TV they get the list kept so far. The market's apps for this TV
	 * (MarketAppsCallback) become the result that an empty app search shows.
	 */
	@Override
	public void loadAppList() {
		// Without a device the listeners still get a call, with the list kept so far.
		if (device == null) {
			notifyAppListChanged(this);
			return;
		}
		// Both requests run on TaskExecutor; their results arrive later, through the callbacks
		// built with this service.
		TaskExecutor.getInstance().execute(new TvAppListCallback(this, device.ip, device.httpPort, "http://%s:%s/app/list"));
		// The query carries this app's channel and version code and the TV's, in that order.
		TaskExecutor.getInstance().execute(new MarketAppsCallback(this, String.format(
				"http://api.example/q?action=search&platform=android&kw=&channel=%s&ver=%d&tv_channel=%s&tv_ver=%d",
				DeviceUtil.getChannel(this), DeviceUtil.getVersionCode(this), device.channel, device.versionCode), 0));
	}

	@Override
	public void setVibrateEnabled(boolean enabled) {
		PrefUtils.putBoolean(this, PrefUtils.defaultPrefsName, "viberateEffect", enabled);
	}

	@Override
	public void setSoundEnabled(boolean enabled) {
		PrefUtils.putBoolean(this, PrefUtils.defaultPrefsName, "soundEffect", enabled);
	}

	@Override
	public void startDiscovery() {
		// The TV search runs in TVListActivity's DeviceSearchTask.
	}

	@Override
	public void stopDiscovery() {
	}

	@Override
	public void setAutoReconnect(boolean auto) {
	}

	@Override
	public void setKeepAlive(boolean alive) {
	}

	@Override
	public void addConnectionListener(ConnectionListener listener) {
		// Registering a listener twice has no effect.
		connectionListeners.addIfAbsent(listener);
	}

	@Override
	public void removeConnectionListener(ConnectionListener listener) {
		connectionListeners.remove(listener);
	}

	@Override
	public void addAppListListener(AppListListener listener) {
		appListListeners.addIfAbsent(listener);
	}

	@Override
	public void removeAppListListener(AppListListener listener) {
		appListListeners.remove(listener);
	}

	@Override
	public void addResultListener(ResultCallback cb) {
		resultListeners.addIfAbsent(cb);
	}

	@Override
	public void removeResultListener(ResultCallback cb) {
		resultListeners.remove(cb);
	}

	@Override
	public DeviceInfo getCurrentDevice() {
		return device;
	}

	@Override
	public ConnectionState getConnectionState() {
		return mainState;
	}

	@Override
	public boolean isConnected() {
		// Only the main link's state counts.
		return mainState == ConnectionState.Connected;
	}

	@Override
	public MarketAppResult getMarketAppResult() {
		return marketAppResult;
	}

	@Override
	public VideoBeanArray getVideoList() {
		return videoList;
	}
}
