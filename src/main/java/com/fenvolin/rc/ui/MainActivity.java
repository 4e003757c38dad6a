/*
 * Runs the remote control's main screen: two sliding side menus, a shortcut list, bottom tabs and
 * a content frame whose fragment is swapped by switchFragment. Every button has this activity as
 * its click listener, and onClick dispatches on the view id, often re-entering itself through
 * performClick or by replaying lastClickedView. Commands, app and video actions and speech results
 * are all sent to the TV through BaseApplication.remoteController, and most of them first check
 * that the connection state is Connected. The listener objects attach in onResume and detach in
 * onPause. The static helpers let the Main* listener and runnable classes reach this activity's
 * private fields.
 */
package com.fenvolin.rc.ui;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.fenvolin.rc.BaseApplication;
import com.fenvolin.rc.R;
import com.fenvolin.rc.sevice.UpdateService;
import com.fenvolin.rc.speech.SpeechRecognizerActivity;
import com.fenvolin.rc.web.bean.MarketAppBean;
import com.fenvolin.rc.web.bean.VideoBean;
import com.fenvolin.rc.web.bean.VideoBeanArray;
import com.fenvolin.rc.widget.FenvolinTitleLayout;
import com.zentevio.rc.ui.CaptureHintActivity;
import com.zentevio.rc.ui.Shotcuts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ActionEvent;
import unnamed.AppActionListener;
import unnamed.AppItem;
import unnamed.AppsFragment;
import unnamed.Command;
import unnamed.BaseFragment;
import unnamed.BaseWebFragment;
import unnamed.ButtonDialog;
import unnamed.CommandListener;
import unnamed.ComputeMode;
import unnamed.ConnectionListener;
import unnamed.ConnectionState;
import unnamed.ConnectIconRunnable;
import unnamed.DeviceInfo;
import unnamed.DialogCancelListener;
import unnamed.DeviceUtil;
import unnamed.EventTracker;
import unnamed.GestureFragment;
import unnamed.KeyListener;
import unnamed.KeyPanelFragment;
import unnamed.LampState;
import unnamed.Logger;
import unnamed.MainAutoClickRunnable;
import unnamed.MainCancelListener;
import unnamed.MainConnectionListener;
import unnamed.MainConnectivityReceiver;
import unnamed.MainPowerDialogListener;
import unnamed.MainSendResultListener;
import unnamed.MainShowContentRunnable;
import unnamed.MainSettingsClickListener;
import unnamed.MainStopUpdateListener;
import unnamed.MemCleanEvent;
import unnamed.PanelListener;
import unnamed.PlayLinksResult;
import unnamed.PlayLinksRunnable;
import unnamed.PrefUtils;
import unnamed.ProgramListCallback;
import unnamed.ProgramListFragment;
import unnamed.PushAppRequest;
import unnamed.RemoteKey;
import unnamed.ResultCallback;
import unnamed.ScreenAdapter;
import unnamed.SearchFragment;
import unnamed.VideoSearchFragment;
import unnamed.SeriesItem;
import unnamed.ServerMessage;
import unnamed.StartServiceRequest;
import unnamed.StringUtils;
import unnamed.TaskExecutor;
import unnamed.ThemedDialogs;
import unnamed.ToastUtils;
import unnamed.TouchPadFragment;
import unnamed.TouchPannelCallback;
import unnamed.VideoActionListener;

/**
 * 遥控器主页
 */
public class MainActivity extends BaseFragmentActivity implements CommandListener, AppActionListener, KeyListener,
		VideoActionListener, PanelListener, TouchPannelCallback {

	private SlidingMenu slidingMenu;
	private FenvolinTitleLayout titleLayout;
	/**
	 * Each listener is created once so that the same instance added in onResume is the one removed
	 * in onPause; a fresh instance there would leave the old one registered.
	 */
	private ConnectionListener connectionListener = new MainConnectionListener(this);
	private ResultCallback resultListener = new MainSendResultListener(this);
	/**
	 * Registered in onCreate and unregistered in onDestroy, so the two calls must stay paired
	 * across the activity's whole lifetime.
	 */
	private BroadcastReceiver connectivityReceiver = new MainConnectivityReceiver(this);

	// 底部按钮
	private View remoteTab, movieTab, appTab;

	// 上一次点击的按钮
	private View lastClickedView;

	// 侧边菜单
	private View keyModeTab, touchPadTab, gestureTab, gamepadTab, changeDeviceButton, findDeviceButton, shutdownButton,
			cleanButton, settingsButton, feedbackButton, helpButton;

	/**
	 * Assigned in initViews and read by setMenuMode, so nothing may call setMenuMode before the
	 * views are found.
	 */
	private Shotcuts shotcuts;

	// 当前内容Fragment
	private Fragment currentFragment;

	// 提示对话框
	private Dialog promptDialog;
	/**
	 * Set by onStop when no process of this package is in the foreground, and cleared by the next
	 * onStart.
	 */
	boolean needsReconnect = false;

	/**
	 * Uptime in milliseconds of the back press that last showed the exit tip; it starts at 0, so
	 * the first press always shows the tip.
	 */
	private long lastBackPressTime;

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_sidebar_menu);
		getWindow().setBackgroundDrawableResource(R.color.main_window_bg);
		// 缩放UI
		ScreenAdapter.adaptView(findViewById(R.id.shotcuts_contanier), null, ComputeMode.COMPUTE_BY_HEIGHT);
		// 关于fragment数据保存
		if (savedInstanceState != null) {
			// The key "mContent" must match the one used in onSaveInstanceState, or the restored
			// fragment is lost and stays null.
			currentFragment = getSupportFragmentManager().getFragment(savedInstanceState, "mContent");
		}

		slidingMenu = new SlidingMenu(this);
		slidingMenu.a(2);
		slidingMenu.c(0);
		slidingMenu.k();
		slidingMenu.d(R.drawable.shadow);
		slidingMenu.j();
		slidingMenu.i();
		slidingMenu.a(0.35f);
		// The argument is one fifth of the screen width in pixels, for example 216 on a screen
		// 1080 pixels wide.
		slidingMenu.b(getResources().getDisplayMetrics().widthPixels / 5);
		slidingMenu.a(this, 1);

		// 左侧列表
		View shotcutsMenu = getLayoutInflater().inflate(R.layout.sidebar_menu_left, null);
		slidingMenu.a(shotcutsMenu);
		// The left and right menu layouts get the same height-based scaling as the shortcut
		// container.
		ScreenAdapter.adaptView(shotcutsMenu, null, ComputeMode.COMPUTE_BY_HEIGHT);

		// 更多功能右侧列表
		View moreMenu = getLayoutInflater().inflate(R.layout.sidebar_menu_right, null);
		slidingMenu.b(moreMenu);
		ScreenAdapter.adaptView(moreMenu, null, ComputeMode.COMPUTE_BY_HEIGHT);
		initialize(true);

		// Without the "update" extra the flag defaults to false, so updateHandled becomes true and
		// later update broadcasts are ignored.
		checkUpdate(getIntent().getBooleanExtra("update", false));
		// 注册网络监听
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(connectivityReceiver, filter);

		// 开启检查更新服务
		startService(new Intent(MainActivity.this, UpdateService.class));
		// 显示快捷方式列表
		setMenuMode(true);
		// 检测新版本的引导页面
		int currentVersionCode = DeviceUtil.getVersionCode(this);
		// This stored version code is compared against the installed one to decide whether the
		// guide screen is shown.
		int runTimeVersionCode = PrefUtils.getInt(this, PrefUtils.defaultPrefsName, "versionCode");// 取得之前保存的版本
		// Example: a stored 12 and an installed 13 clears the preferences, stores 13 and opens the
		// guide; on the next start 13 < 13 is false, so the guide does not show again.
		if (runTimeVersionCode < currentVersionCode) {
			// 首选项重置
			SharedPreferences preferences = getSharedPreferences(PrefUtils.defaultPrefsName, Context.MODE_PRIVATE);
			// clear() empties the whole file named PrefUtils.defaultPrefsName, the same name the
			// version code is read from, so the new code must be written after the clear or the
			// guide would show on every start.
			preferences.edit().clear().commit();

			PrefUtils.putInt(this, PrefUtils.defaultPrefsName, "versionCode", currentVersionCode);
			startActivity(new Intent(this, GuideActivity.class));
		}
	}

	/**
	 * @param closed
	 *            设置显示内容，true 显示快捷方式列表；false：显示上下文数据内容
	 */
	private void setMenuMode(boolean closed) {
		// 设置Menu触摸模式
		slidingMenu.c(closed ? 2 : 0);
		// The shortcut list is visible only while closed is true; each shortcut in onClick acts
		// first and then calls setMenuMode(false) to hide the list.
		shotcuts.setVisibility(closed ? View.VISIBLE : View.GONE);
	}

	/**
	 * Looks up every view that setupTitleBar and loadData later dereference, so it must run before
	 * either of them.
	 */
	@Override
	protected final void initViews() {
		// 左侧menu
		keyModeTab = findViewById(R.id.key_mode_tab);
		touchPadTab = findViewById(R.id.touch_mode_tab);
		gestureTab = findViewById(R.id.gesture_mode_tab);
		gamepadTab = findViewById(R.id.gamepad_mode_tab);
		changeDeviceButton = findViewById(R.id.change_device_tab);
		// 右侧menu
		feedbackButton = findViewById(R.id.feedback_tab);
		findDeviceButton = findViewById(R.id.find_devices_tab);
		shutdownButton = findViewById(R.id.shutdown_tab);
		helpButton = findViewById(R.id.help_tab);
		cleanButton = findViewById(R.id.clean_mem_tab);
		settingsButton = findViewById(R.id.settings_tab);
		// 底部menu
		remoteTab = findViewById(R.id.remote_tab_view);
		movieTab = findViewById(R.id.video_tab);
		appTab = findViewById(R.id.app_tab);
		// 顶部标题
		titleLayout = (FenvolinTitleLayout) findViewById(R.id.title_layout);
		// 快捷方式列表
		shotcuts = (Shotcuts) findViewById(R.id.shotcuts);

	}

	@Override
	protected final void setupTitleBar() {
		// This activity is the single click listener for every menu, title, tab and shortcut view;
		// onClick tells them apart by view id.
		keyModeTab.setOnClickListener(this);
		touchPadTab.setOnClickListener(this);
		gestureTab.setOnClickListener(this);
		gamepadTab.setOnClickListener(this);
		changeDeviceButton.setOnClickListener(this);
		feedbackButton.setOnClickListener(this);
		findDeviceButton.setOnClickListener(this);
		shutdownButton.setOnClickListener(this);
		helpButton.setOnClickListener(this);
		cleanButton.setOnClickListener(this);
		settingsButton.setOnClickListener(this);
		// 设置标题监听事件
		titleLayout.setRightTextOneClickListener(this);
		titleLayout.setLeftClickListener(this);
		titleLayout.setRightTextTwoClickListener(this);
		titleLayout.setTitleClickListener(this);

		// 底部文字选项
		remoteTab.setOnClickListener(this);
		movieTab.setOnClickListener(this);
		appTab.setOnClickListener(this);

		shotcuts.setOnClickListener(this);

	}

	@Override
	protected final void loadData() {
		// 初始化标题栏
		titleLayout.setLeftIcon();
		titleLayout.setRightTextOne();
		titleLayout.setRightTextTwo();
		titleLayout.setTitleArrowVisible(true);

		titleLayout.setRightVisibility(true, false);

		// 设置底部默认显示为遥控器
		remoteTab.setSelected(true);
		appTab.setSelected(false);
		movieTab.setSelected(false);

		// 延迟执行
		new Handler().post(new MainAutoClickRunnable(this));

		// Resets the first-visit flag on each load, so the first find-devices press after this
		// passes true to TVListActivity and later presses pass false.
		this.getPreferences(MODE_PRIVATE).edit().putBoolean("isFirstFromMain", true).commit();
	}

	/**
	 * 带过渡动画切换fragment
	 */
	private void switchFragment(Fragment newFragment) {
		// A null fragment is ignored, and even the delayed show-content step is skipped.
		if (newFragment == null) {
			return;
		}
		// 如果实例类名不一样切换Fragment，否则不切换
		Class<? extends Fragment> ncls = newFragment.getClass();
		Class<? extends Fragment> ccls = currentFragment == null ? null : currentFragment.getClass();

		// Only the classes are compared, so a new instance of the current class is discarded;
		// pressing the key-mode tab twice keeps the first KeyPanelFragment, and a web fragment
		// just gets noop().
		if (ncls.equals(ccls)) {
			if (currentFragment instanceof BaseWebFragment) {
				((BaseWebFragment) currentFragment).noop();
			}
		} else {
			currentFragment = newFragment;
			// commitAllowingStateLoss lets a switch made after onSaveInstanceState go through
			// instead of throwing, at the risk of the change not surviving a restore.
			getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in, 0)
					.replace(R.id.content_frame, newFragment).commitAllowingStateLoss();
		}
		// Posted 50 ms later in both branches, including when the fragment did not change.
		new Handler().postDelayed(new MainShowContentRunnable(this), 50);
	}

	@Override
	protected void onResume() {
		super.onResume();
		slidingMenu.f();// 让上下文数据不可见
		// Listeners are attached only while the activity is resumed, which mirrors the removal in
		// onPause.
		BaseApplication.remoteController.addConnectionListener(connectionListener);
		BaseApplication.remoteController.addResultListener(resultListener);
		// Pushes the current device into the listener at once, so state changes missed while
		// paused are shown on resume.
		connectionListener.onDeviceChanged(BaseApplication.remoteController.getCurrentDevice());
	}

	@Override
	protected void onPause() {
		super.onPause();
		BaseApplication.remoteController.removeConnectionListener(connectionListener);
		BaseApplication.remoteController.removeResultListener(resultListener);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		getSupportFragmentManager().putFragment(outState, "mContent", currentFragment);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// 当应该在手机切到前台时尝试重连
		if (needsReconnect) {
			needsReconnect = false;
			Logger.log(tag, "form backgroud,try connect...");
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// App没有在前台运行时，认为应该在手机切换到前台时尝试重连
		Context context = BaseApplication.getInstance();
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = context.getPackageName();
		boolean appOnTop = false;
		// getRunningAppProcesses may return null, in which case appOnTop stays false and a
		// reconnect is requested.
		List<RunningAppProcessInfo> appList = am.getRunningAppProcesses();
		if (appList != null) {
			for (RunningAppProcessInfo info : appList) {
				// Only a process whose name equals the package name and whose importance is
				// exactly IMPORTANCE_FOREGROUND counts as on top.
				if (info.processName.equals(packageName) && info.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					appOnTop = true;
					break;
				}
			}
		}
		// Example: pressing Home leaves no foreground process of this package, so needsReconnect
		// becomes true for the next onStart.
		needsReconnect = !appOnTop;
	}

	/**
	 * Every caller passes exactly one true, so only one bottom tab is highlighted at a time.
	 */
	private void setTabSelection(boolean remote, boolean app, boolean movie) {
		remoteTab.setSelected(remote);
		appTab.setSelected(app);
		movieTab.setSelected(movie);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With the settings' volume-key switch on, the phone's volume keys turn the TV's volume.
		if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
				&& PrefUtils.getBoolean(this, PrefUtils.defaultPrefsName, "deviceVolumeKeyControl")) {
			// Returning true consumes the key, so the phone's own volume does not change; with the
			// setting off, the event goes to the default handling.
			BaseApplication.remoteController.sendCommand(keyCode == KeyEvent.KEYCODE_VOLUME_UP
					? RemoteKey.KDKB_VOLUME_UP : RemoteKey.KDKB_VOLUME_DOWN);
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View view) {
		// Shortcut cases reuse a tab's logic through performClick, which re-enters this method
		// with the tab's id, and then hide the shortcut list.
		switch (view.getId()) {
		case R.id.open_widget_shotcut: {
			// 打开应用
			appTab.performClick();
			setMenuMode(false);
			EventTracker.trackEvent(this, "快捷入口", "打开应用", "");
			break;
		}
		case R.id.video_widget_shotcut: {
			// 观看影视
			movieTab.performClick();
			setMenuMode(false);
			EventTracker.trackEvent(this, "快捷入口", "观看影片", "");
			break;
		}
		case R.id.key_mode_shotcut: {
			// 按键遥控
			keyModeTab.performClick();
			setMenuMode(false);
			EventTracker.trackEvent(this, "快捷入口", "按键遥控", "");
			break;
		}
		case R.id.flight_list_shotcut: {
			// 电视加速
			cleanMemory();
			setMenuMode(false);
			EventTracker.trackEvent(this, "快捷入口", "电视加速", "");
			break;
		}

		case R.id.clean_tv_shotcut: {
			// 安装应用
			showAppFragment(new Bundle());
			setMenuMode(false);
			EventTracker.trackEvent(this, "快捷入口", "安装应用", "");
			break;
		}
		case R.id.gesture_mode_shotcut: {
			// 手势遥控
			gestureTab.performClick();
			setMenuMode(false);
			EventTracker.trackEvent(this, "快捷入口", "手势遥控", "");
			break;
		}
		case R.id.touch_mode_shotcut: {
			// 鼠标遥控
			touchPadTab.performClick();
			setMenuMode(false);
			EventTracker.trackEvent(this, "快捷入口", "鼠标遥控", "");
			break;
		}
		case R.id.gamepad_mode_shotcut: {
			// 游戏手柄
			gamepadTab.performClick();
			setMenuMode(false);
			EventTracker.trackEvent(this, "快捷入口", "游戏手柄", "");
			break;
		}
		case R.id.voice_shotcut: {
			startActivityForResult(new Intent(MainActivity.this, SpeechRecognizerActivity.class),
					SpeechRecognizerActivity.REQUEST_SPEECH);
			setMenuMode(false);
			EventTracker.trackEvent(this, "快捷入口", "语音", "");
			break;
		}
		case R.id.remote_tab_view: {
			// Replays the last mode tab (key, gesture or touch), which restores that mode; only
			// those three cases set lastClickedView.
			onClick(lastClickedView);
			EventTracker.trackEvent(this, "底部TAB", "遥控器", "");
			break;
		}
		case R.id.app_tab: {
			// 应用
			showAppFragment(null);
			break;
		}
		case R.id.video_tab: {
			// 影视
			showMovieFragment(null);
			break;
		}
		case R.id.refresh_shotcut: {
			if (currentFragment instanceof BaseWebFragment) {
				((BaseWebFragment) currentFragment).refreshWebView();
			}
			break;
		}
		// 滑动控制,点击打开左右侧菜单
		case R.id.left_menu_shotcut: {
			slidingMenu.d();
			EventTracker.trackEvent(this, "左侧面板", "打开", "");
			break;
		}
		case R.id.right_menu_shotcut: {
			slidingMenu.e();
			EventTracker.trackEvent(this, "右侧面板", "打开", "");
			break;
		}

		// 模式选择
		case R.id.key_mode_tab: {
			lastClickedView = view;
			// Unlike the gesture and touch tabs, the key tab changes the menu's mode only while
			// the shortcut list is hidden.
			if (shotcuts.getVisibility() != View.VISIBLE) {
				slidingMenu.c(0);
			}
			keyModeTab.setSelected(true);
			touchPadTab.setSelected(false);
			gestureTab.setSelected(false);
			setTabSelection(true, false, false);
			titleLayout.setRightVisibility(true, false);
			switchFragment(new KeyPanelFragment());
			EventTracker.trackEvent(this, "模式选择", "按键模式", "");
			break;
		}
		case R.id.gesture_mode_tab: {
			lastClickedView = view;
			slidingMenu.c(2);
			keyModeTab.setSelected(false);
			touchPadTab.setSelected(false);
			gestureTab.setSelected(true);
			setTabSelection(true, false, false);
			titleLayout.setRightVisibility(true, false);
			switchFragment(new GestureFragment());
			EventTracker.trackEvent(this, "模式选择", "手势模式", "");
			break;
		}
		case R.id.touch_mode_tab: {
			lastClickedView = view;
			slidingMenu.c(2);
			keyModeTab.setSelected(false);
			touchPadTab.setSelected(true);
			gestureTab.setSelected(false);
			setTabSelection(true, false, false);
			titleLayout.setRightVisibility(true, false);
			switchFragment(new TouchPadFragment());
			EventTracker.trackEvent(this, "模式选择", "触摸板模式", "");
			break;
		}
		case R.id.gamepad_mode_tab: {
			// The gamepad opens its own activity and leaves lastClickedView unchanged, so the
			// remote tab returns to the previous mode, not to the gamepad.
			launchActivity(JoystickModeActivity.class);
			EventTracker.trackEvent(this, "模式选择", "游戏手柄模式", "");
			break;
		}

		// 更多功能列表
		case R.id.change_device_tab:
		case R.id.relink_devices_tab: {
			Intent intent = new Intent(this, CaptureHintActivity.class);
			// FLAG_ACTIVITY_NO_HISTORY keeps the capture hint screen out of the back stack once
			// the user leaves it.
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivity(intent);
			EventTracker.trackEvent(this, "更多功能", "更换设备", "");
			break;
		}

		case R.id.feedback_tab: {
			HashMap<String, String> extras = new HashMap<String, String>();
			extras.put("url", "http://blog.tvremote.example/feedback/");
			extras.put("title", getString(R.string.online_feedback));
			launchActivityWithExtras(WebViewActivity.class, extras);
			slidingMenu.f();
			EventTracker.trackEvent(this, "更多功能", "反馈", "");
			break;
		}

		case R.id.find_devices_tab: {
			// 首次进入标示
			boolean firstFlag = this.getPreferences(MODE_PRIVATE).getBoolean("isFirstFromMain", true);
			if (firstFlag) {
				this.getPreferences(MODE_PRIVATE).edit().putBoolean("isFirstFromMain", false).commit();
			}
			Intent intent = new Intent(this, TVListActivity.class);
			intent.putExtra("isFromMain", true);
			intent.putExtra("isFirstFromMain", firstFlag);
			startActivity(intent);

			EventTracker.trackEvent(this, "更多功能", "查找设备", "");
			break;
		}

		case R.id.settings_tab: {
			launchActivity(SettingsActivity.class);
			slidingMenu.f();
			EventTracker.trackEvent(this, "更多功能", "设置", "");
			break;
		}
		case R.id.shutdown_tab: {
			// 点击关机按钮后弹出的提示对话框
			Dialog dialog = ThemedDialogs.newHoloDialogBuilder(this).setTitle(R.string.popup_title)
					.setMessage(R.string.popup_msg)
					.setNeutralButton(R.string.popup_reboot_cn, null)
					.setNegativeButton(R.string.popup_shutdown_cn, new MainPowerDialogListener(MainActivity.this))
					.create();
			// The neutral button has no listener and only dismisses; only the negative button runs
			// MainPowerDialogListener, and a touch outside does not close the dialog.
			dialog.setCanceledOnTouchOutside(false);
			dialog.getWindow().setBackgroundDrawableResource(R.drawable.common_dialog_bg);
			dialog.show();
			EventTracker.trackEvent(this, "更多功能", "关机", "");
			break;
		}
		case R.id.clean_mem_tab: {
			cleanMemory();
			break;
		}
		default:
			break;
		}

	}
	/**
	 * The video tab passes null; speech results pass their extras, so the fragment can show the
	 * recognised results.
	 */
	private void showMovieFragment(Bundle extras){
		setTabSelection(false, false, true);
		titleLayout.setRightVisibility(false, false);
		slidingMenu.c(2);
		Fragment fragment;
		// The same feature check chooses between the search and list fragments in showAppFragment
		// too.
		if (BaseApplication.remoteController.hasFeature(6)) {
			fragment = new VideoSearchFragment();
		} else {
			fragment = new ProgramListFragment();
		}
		if (extras != null) {
			fragment.setArguments(extras);
		}
		switchFragment(fragment);
		EventTracker.trackEvent(this, "底部TAB", "影视", "");
	}
	private void showAppFragment(Bundle extras){
		// 底部TAB应用
		setTabSelection(false, true, false);
		titleLayout.setRightVisibility(false, false);
		// 设置滑动模式

		slidingMenu.c(2);
		Fragment fragment;

		if (BaseApplication.remoteController.hasFeature(6)) {
			fragment = new SearchFragment();
		} else {
			fragment = new AppsFragment();
		}
		if (extras != null) {
			fragment.setArguments(extras);
		}
		switchFragment(fragment);
		EventTracker.trackEvent(this, "底部TAB", "应用", "");

	}
	/**
	 * 清理电视内存
	 */

	private void cleanMemory() {
		/* 关闭侧边栏menu */
		slidingMenu.f();
		// The clean command is sent only when the device reports feature 4; otherwise a
		// not-supported toast appears, and the event is tracked in both cases.
		if (BaseApplication.remoteController.hasFeature(4)) {
			BaseApplication.remoteController.sendCommand(MemCleanEvent.MEMCLEAN);
		} else {
			ToastUtils.showResource(R.string.not_supported);
		}

		EventTracker.trackEvent(this, "更多功能", "一键清理", "");
	}

	/* 远程遥控器触摸板和玩家模式事件处理 */
	@Override
	public final void onCommand(Command e) {
		// Touchpad and gamepad commands are forwarded unchanged.
		BaseApplication.remoteController.sendCommand(e);
	}

	@Override
	protected void onDestroy() {
		// 注销网络状态监听
		unregisterReceiver(connectivityReceiver);
		// Releases the controller after the receiver is unregistered and before the superclass
		// teardown.
		BaseApplication.remoteController.release();
		super.onDestroy();
	}
	public final void setTitleText(String title) {
		titleLayout.getTitleView().setText(title);
	}

	/**
	 * 软件退出动作
	 */
	@Override
	public void onBackPressed() {
		// If either side menu is showing, back only closes it and never counts toward exiting.
		if (slidingMenu.h() || slidingMenu.g()) {
			// 如果左侧menu或者右侧menu显示着，则隐藏
			slidingMenu.f();
		} else {
			// 判断距离上一次点击的时候是否超过两秒钟，超过两秒就重新记录
			long now = SystemClock.uptimeMillis();
			// Example: a press at 10000 ms is more than 2000 ms after 0, so the tip shows and the
			// time is recorded; a press at 11500 ms is only 1500 ms later, so the process exits.
			if (now - this.lastBackPressTime > 2000L) {
				ToastUtils.showResource(R.string.back_press_tip);
				// The clock is read again rather than reusing now; the two values differ by at
				// most a few milliseconds.
				this.lastBackPressTime = SystemClock.uptimeMillis();

			} else {
				// 时间差小于两秒，退出
				System.exit(0);
			}
		}
	}

	/**
	 * 接收更新
	 */
	private boolean updateHandled = false;

	/**
	 * Only a start that asks for the update check (the splash's "update" extra) shows its result.
	 */
	private void checkUpdate(boolean update) {
		// true leaves updateHandled false, so the first matching update broadcast is shown; false
		// marks it handled already.
		updateHandled = !update;
	}

	@Override
	public final void onReceiveLocalBroadcast(Intent intent) {

		final String action = intent.getAction();
		// A missing "type" extra gives -1, which never matches the required type 2.
		final int type = intent.getIntExtra("type", -1);

		if (StringUtils.equalsTrimmed(action, "com.fenvolin.rc.action.local") && type == 2
				&& !updateHandled) {
			// Set before showing anything, so at most one toast or dialog appears per activity
			// start.
			updateHandled = true;

			final String updateInfo = intent.getStringExtra("updateInfo");
			// An empty or missing updateInfo shows the version tip toast; otherwise a dialog with
			// the update text and the two listeners appears.
			if (TextUtils.isEmpty(updateInfo)) {
				ToastUtils.showResource(R.string.version_new_tips);
			} else {
				new ButtonDialog(this).setMessage(updateInfo)
						.setPositiveButton(new MainStopUpdateListener(this))
						.setNegativeButton(new MainSettingsClickListener(this)).show();
			}
		}
	}

	/***
	 * 控制中心激活确认
	 * 
	 */
	@Override
	public final void setActive(boolean isActive) {
		// false is ignored; the controller is only ever activated here, never deactivated.
		if (isActive) {
			BaseApplication.remoteController.activate();
		}
	}

	@Override
	public final void onDone() {
	}

	/**
	 * 根据当前页面设置标题栏右侧按钮
	 */
	@Override
	public final void onVisibilityChanged(boolean visible) {
		// A BaseFragment always gets the first right-hand title button, whatever visible says; any
		// other fragment gets the second button only while visible is true.
		if (currentFragment instanceof BaseFragment) {
			titleLayout.setRightVisibility(true, false);
		} else {
			if (visible) {
				titleLayout.setRightVisibility(false, true);
			} else {
				titleLayout.setRightVisibility(false, false);
			}
		}
	}

	/**
	 * 控制中心页面关闭按钮
	 */
	@Override
	public final void onClose() {
		// Returns to the last remote mode by replaying its tab click.
		onClick(lastClickedView);
	}

	/**
	 * 在电视上播放选中的节目
	 */
	@Override
	public final void onItemPicked(SeriesItem item) {
		// A null item is ignored; when not connected, only an error toast is shown.
		if (item != null) {
			if (BaseApplication.remoteController.getConnectionState() == ConnectionState.Connected) {
				// Switches back to the remote panel before anything is sent to the TV.
				onClick(lastClickedView);
				DeviceInfo dev = BaseApplication.remoteController.getCurrentDevice();
				// With no current device, nothing is sent and no message is shown.
				if (dev != null) {
					String ip = dev.ip;
					String port = dev.httpPort;
					if (BaseApplication.remoteController.isPlayerInstalled()) {
						StartServiceRequest request = new StartServiceRequest(ip, port, item,
								!(dev.getManufacturer() + " " + dev.getModel()).startsWith("MBX DM"));
						// The request runs on TaskExecutor, and the command below is sent right
						// away without waiting for the request to finish.
						TaskExecutor.getInstance().execute(request);
						BaseApplication.remoteController.sendCommand(ServerMessage.WATCHVIDEO);
					} else {
						// When the player is missing, an install request for the player app is
						// pushed to the TV instead of starting playback.
						MarketAppBean appItem = new MarketAppBean(getString(R.string.app_dianlv), "com.dianlv.tv", "",
								0, "http://pub.shafa.com/download/mobkoudai/dianlv.apk", "", "", 0);
						PushAppRequest request = new PushAppRequest(ip, port, appItem);
						TaskExecutor.getInstance().execute(request);
						BaseApplication.remoteController.sendCommand(ServerMessage.PUSHBUDING);
					}
				}

			} else {
				ToastUtils.showResource(R.string.device_request_error);
			}

		}
	}

	/**
	 * 请求选中影片的播放地址
	 */
	@Override
	public final void onVideoPicked(VideoBean video) {
		if (video != null) {
			requestPlayLinks(video.entryId);
		}
	}

	private void requestPlayLinks(int entryId) {
		if (BaseApplication.remoteController.getConnectionState() == ConnectionState.Connected) {
			// Asks for one link on page one; for example entryId 42 gives
			// entry_id=42&count=1&page=1.
			String url = String.format(
					"http://tvapi.tvremote.example/v2/base/entry/playlinks?source=android&entry_id=%d&count=%d&page=%d",
					entryId, 1, 1);
			// The URL's hashCode is passed along with the URL and the entry id.
			ProgramListCallback callback = new ProgramListCallback(this, url, url.hashCode(), entryId);
			TaskExecutor.getInstance().execute(callback);
		} else {
			ToastUtils.showResource(R.string.device_request_error);
		}
	}

	/**
	 * 应用界面的打开应用的开关事件
	 */
	@Override
	public final void openApp(AppItem appItem) {
		// Like the other app actions, this needs a connection, returns to the remote panel and
		// then sends the package name to the TV.
		if (BaseApplication.remoteController.getConnectionState() == ConnectionState.Connected) {
			onClick(lastClickedView);
			BaseApplication.remoteController.sendCommand(ActionEvent.APP_OPEN.setExtra(appItem.packageName));
		} else {
			ToastUtils.showResource(R.string.device_request_error);
		}
	}

	/**
	 * 应用搜索界面的打开应用的开关事件
	 */
	@Override
	public final void openMarketApp(MarketAppBean marketApp) {
		if (BaseApplication.remoteController.getConnectionState() == ConnectionState.Connected) {
			onClick(lastClickedView);
			BaseApplication.remoteController.sendCommand(ActionEvent.APP_OPEN.setExtra(marketApp.packageName));
		} else {
			ToastUtils.showResource(R.string.device_request_error);
		}
	}

	/**
	 * 应用界面外层卸载按钮事件
	 */
	@Override
	public final void uninstallApp(AppItem appItem) {
		if (BaseApplication.remoteController.getConnectionState() == ConnectionState.Connected) {
			onClick(lastClickedView);
			BaseApplication.remoteController.sendCommand(ActionEvent.APP_UNINSTALL.setExtra(appItem.packageName));
		} else {
			ToastUtils.showResource(R.string.device_request_error);
		}
	}

	/**
	 * 应用搜索界面外层安装按钮事件
	 */
	@Override
	public final void installMarketApp(MarketAppBean appItem) {
		// Also called from onActivityResult when speech finds exactly one app.
		if (BaseApplication.remoteController.getConnectionState() == ConnectionState.Connected) {
			onClick(lastClickedView);
			DeviceInfo dev = BaseApplication.remoteController.getCurrentDevice();
			// With no current device, nothing is pushed and no message is shown.
			if (dev != null) {
				String ip = dev.ip;
				String port = dev.httpPort;
				PushAppRequest request = new PushAppRequest(ip, port, appItem);
				TaskExecutor.getInstance().execute(request);
				BaseApplication.remoteController.sendCommand(ServerMessage.INSTALLAPP);
			}
		} else {
			ToastUtils.showResource(R.string.device_request_error);
		}
	}

	/**
	 * 提示对话框，正在显示时不重复弹出
	 */
	public static void showPromptDialog(MainActivity activity) {
		// Builds a new dialog only when none exists or the previous one is no longer showing, so
		// repeated failures don't stack dialogs.
		if (activity.promptDialog == null || !activity.promptDialog.isShowing()) {
			activity.promptDialog = ThemedDialogs.newHoloDialogBuilder(activity).setTitle(R.string.popup_title)
					.setMessage(R.string.prompt_connect_failed).setOnCancelListener(new MainCancelListener(activity))
					.setNegativeButton(R.string.prompt_cancel, new DialogCancelListener(activity)).create();
			activity.promptDialog.getWindow().setBackgroundDrawableResource(R.drawable.common_dialog_bg);
			activity.promptDialog.show();
		}
	}

	public static void showConnectionIcon(MainActivity activity, LampState state) {
		// runOnUiThread lets background connection callbacks safely update the icon.
		activity.runOnUiThread(new ConnectIconRunnable(activity, state));
	}

	public static void showPlayLinks(MainActivity activity, PlayLinksResult result) {
		// Same UI-thread hand-off for play-link results from the background callback.
		activity.runOnUiThread(new PlayLinksRunnable(activity, result));
	}

	/**
	 * Static accessors let helper classes reach private fields without making them public.
	 */
	public static SlidingMenu getSlidingMenu(MainActivity activity) {
		return activity.slidingMenu;
	}

	public static FenvolinTitleLayout getTitleLayout(MainActivity activity) {
		return activity.titleLayout;
	}

	public static void setSidebarState(MainActivity activity, boolean directConnect) {
		activity.cleanButton.setVisibility(View.VISIBLE);
		// directConnect hides the touchpad tab and disables shortcut editing; the clean button is
		// shown in both cases.
		activity.touchPadTab.setVisibility(directConnect ? View.GONE : View.VISIBLE);
		activity.shotcuts.setEditable(!directConnect);
	}

	public static View getKeyModeTab(MainActivity activity) {
		return activity.keyModeTab;
	}

	public static View getRemoteTab(MainActivity activity) {
		return activity.remoteTab;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Results with no data or no extras are dropped before the request code is even checked.
		if(data == null) return;
		Bundle extras = data.getExtras();
		if(extras == null) return;
		if(requestCode != SpeechRecognizerActivity.REQUEST_SPEECH) return;
		if(resultCode == SpeechRecognizerActivity.RESULT_VIDEOS){
			VideoBeanArray videos = extras.getParcelable("parcelData");
			String keyword = extras.getString(SpeechRecognizerActivity.EXTRA_KEYWORD_ORIGIN);
			boolean doplay = false;
			if(videos != null){
				// When index is not 1, only the first video whose title equals the spoken keyword
				// is checked; it plays only when its count is at most 1, and the loop stops at
				// that first match either way.
				if(videos.index != 1){
					// 只检查第一个标题匹配的影片
					for(VideoBean v: videos.getVideoBeans()){
						if(TextUtils.equals(v.getTitle(), keyword)){
							if(v.count <= 1){
								doplay = true;
								requestPlayLinks(v.entryId);
							}
							break;
						}
					}
				}else{
					List<VideoBean> list = videos.getVideoBeans();
					// When index is 1, the first video is taken, and it plays only when its count
					// is exactly 1.
					VideoBean single = list.get(0);
					if(single.count == 1){
						doplay = true;
						requestPlayLinks(single.entryId);
					}
				}
			}else{
				// A null array means nothing was found; the toast shows the spoken keyword, and
				// the movie list still opens below.
				ToastUtils.showText(getString(R.string.fragment_search_tip_unexisted, keyword));
			}
			// Whenever nothing could be played directly, the movie fragment opens with the speech
			// extras instead.
			if(!doplay){
				showMovieFragment(extras);
			}
		}else if(resultCode == SpeechRecognizerActivity.RESULT_APPS){
			ArrayList<MarketAppBean> apps = extras.getParcelableArrayList("parcelData");
			// Exactly one app is installed directly; zero, several or a null list opens the app
			// fragment with the extras.
			if(apps != null && apps.size() == 1){
				installMarketApp(apps.get(0));
			}else{
				showAppFragment(extras);
			}
		}	
	}
}
