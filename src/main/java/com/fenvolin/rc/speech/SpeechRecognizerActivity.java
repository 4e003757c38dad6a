/*
 * Full-screen voice search: on open it plays a cue, shows a random prompt, schedules startRunnable
 * and asks the remote controller for the TV's app list. startListening sets up one recognizer,
 * created lazily, from saved preferences and listens with a fresh listener. The static accessors
 * let the listener and task classes read the views, the handler and the search task and store
 * their results. search turns a recognized message into a pinyin-keyword query, with the
 * plain-text query as fallback. handleResult either sends the action straight to the TV or, once
 * the TV app list is known, compares against that list first.
 */
package com.fenvolin.rc.speech;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.fenvolin.rc.BaseApplication;
import com.fenvolin.rc.R;
import com.fenvolin.rc.sevice.SoundService;
import com.fenvolin.rc.ui.BaseActivity;
import com.fenvolin.rc.widget.DiffusionView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Random;

import unnamed.ActionEvent;
import unnamed.AppFileUtil;
import unnamed.AppItem;
import unnamed.ConnectionState;
import unnamed.DeviceInfo;
import unnamed.AppListListener;
import unnamed.DeviceUtil;
import unnamed.ComputeMode;
import unnamed.FinishActivityRunnable;
import unnamed.ParcelListCallback;
import unnamed.PrefUtils;
import unnamed.ScreenAdapter;
import unnamed.ServerMessage;
import unnamed.SpeechCompareRunnable;
import unnamed.SpeechInitListener;
import unnamed.SpeechAppCallback;
import unnamed.SpeechRecognizeTask;
import unnamed.SpeechRecognizerListener;
import unnamed.SpeechResultCallback;
import unnamed.SpeechResultReturner;
import unnamed.SpeechStartRunnable;
import unnamed.SpeechVideoCallback;
import unnamed.TaskExecutor;
import unnamed.ToastUtils;

public class SpeechRecognizerActivity extends BaseActivity {
	public static int REQUEST_SPEECH = 0;
	public static int RESULT_APPS = 1;
	public static int RESULT_VIDEOS = 2;
	public static String EXTRA_JUMP_TO = "extra_jumpto";
	public static String EXTRA_VIDEO_ENTRY_ID = "extra_video_entryid";
	public static String EXTRA_KEYWORD = "extra_keyword";
	public static String EXTRA_KEYWORD_PINYIN = "extra_keyword_pinyin";
	public static String EXTRA_KEYWORD_ORIGIN = "extra_keyword_origin";
	
	private DiffusionView diffusionView;
	private TextView statusText;
	private SpeechRecognizer recognizer;
	private RecognizerDialog recognizerDialog;
	/**
	 * This listener is added to the remote controller in onCreate and removed in onDestroy, so the
	 * same instance must be used for both calls.
	 */
	private AppListListener appListListener = new SpeechResultCallback(this);
	private SpeechRecognizeTask searchTask;
	/**
	 * Stays null until setTvApps stores the TV's app list; handleResult uses that null to choose
	 * between sending at once and comparing.
	 */
	private ArrayList<AppItem> tvApps;
	/**
	 * A single handler carries both delayed runnables, so onDestroy can remove them from it.
	 */
	private Handler handler = new Handler();
	private Runnable hideRunnable = new FinishActivityRunnable(this);
	private Runnable startRunnable = new SpeechStartRunnable(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_speech);
		
		ScreenAdapter.adaptView(findViewById(R.id.speech_layout), null, ComputeMode.COMPUTE_BY_HEIGHT);
		
		initialize(false);
		findViewById(R.id.speech_voice_icon_layout).setOnClickListener(this);
		// showPrompt uses statusText and diffusionView, which initViews assigns, so both must
		// exist before this call.
		showPrompt();
		
		BaseApplication.remoteController.addAppListListener(appListListener);
		BaseApplication.remoteController.loadAppList();
	}
	
	@Override
	public void onClick(View v) {
		// Only the voice icon is handled here; statusText also sends its clicks here through
		// setupTitleBar, and they fall through the switch.
		switch(v.getId()) {
		case R.id.speech_voice_icon_layout: // 语音
			// 播放语音提示
			showPrompt();
			break;
		}
	}
	
	@Override
	protected final void initViews() {
		diffusionView = (DiffusionView) findViewById(R.id.speech_diffusion_view);
		statusText = (TextView) findViewById(R.id.speech_status_text);
	}

	@Override
	protected final void loadData() {}

	@Override
	protected final void setupTitleBar() {
		statusText.setOnClickListener(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	private void showPrompt() {
		// While a session is listening, a second tap neither replays the cue nor schedules another
		// start.
		if (recognizer != null && recognizer.isListening()) {
			return;
		}
		
		// 播放提示音
		sendSoundFlag(0);
		
		statusText.setTag(true);
		diffusionView.startDiffusion();

		String[] prompts = getResources().getStringArray(R.array.speech_prompt_strings);
		// nextInt(length) picks an index from 0 to length-1, for example 0 to 4 when there are
		// five prompts.
		int index = new Random().nextInt(prompts.length);
		String promptText = getString(R.string.speech_status_prompt, prompts[index]);
		statusText.setText(promptText);
		
		// Runs startRunnable 500 ms later; onDestroy removes it if the screen closes first.
		handler.postDelayed(startRunnable, 500);
	}
	
	private void sendSoundFlag(int flag) {
		// Each call starts SoundService again with a new flag: 0 is the opening cue, and
		// playStartSound sends 1.
		Intent intent = new Intent(this, SoundService.class);
		intent.putExtra("sound_flag", flag);
		startService(intent);
	}
	
	@Override
	public void onDestroy() {
		// Stopping SoundService makes its onDestroy release the player.
		stopService(new Intent(this, SoundService.class));
		if (searchTask != null) {
			searchTask.cancel(true);
		}
		handler.removeCallbacks(hideRunnable);
		// A start still waiting is dropped, so nothing listens after the screen is gone.
		handler.removeCallbacks(startRunnable);
		BaseApplication.remoteController.removeAppListListener(appListListener);
		if (recognizer != null) {
			// Cancelling before destroying ends any session still in progress before the
			// recognizer is freed.
			recognizer.cancel();
			recognizer.destroy();
			recognizer = null;
		}
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	/**
	 * These static accessors let the helper classes reach private state. The setters return their
	 * argument, so a caller can store a value and use it in one expression.
	 */
	public static DiffusionView getDiffusionView(SpeechRecognizerActivity activity) {
		return activity.diffusionView;
	}
	
	public static TextView getStatusText(SpeechRecognizerActivity activity) {
		return activity.statusText;
	}
	
	public static void playStartSound(SpeechRecognizerActivity activity) {
		activity.sendSoundFlag(1);
	}
	
	public static SpeechRecognizeTask setSearchTask(SpeechRecognizerActivity activity, SpeechRecognizeTask task) {
		activity.searchTask = task;
		return task;
	}
	
	public static void startListening(SpeechRecognizerActivity activity) {
		// The recognizer and dialog are built once per activity and then reused; later calls only
		// reset the parameters and start listening.
		if (activity.recognizer == null) {
			SpeechInitListener initListener = new SpeechInitListener(activity);
			activity.recognizer = SpeechRecognizer.createRecognizer(activity, initListener);
			
			activity.recognizerDialog = new RecognizerDialog(activity, initListener);				
			// 设置dialog为系统级
			activity.recognizerDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		}
		
		// 获取默认配置
		String lang = activity.getSharedPreferences(PrefUtils.defaultPrefsName, Activity.MODE_PRIVATE).getString("iat_language_preference", "mandarin");
		// Preferences are read on every call, so a changed setting applies to the next session.
		// "en_us" sets English with no accent; any other value, including the default "mandarin",
		// sets Chinese and uses that value as the accent.
		if (lang.equals("en_us")) {
        	// 设置语言
        	activity.recognizer.setParameter(SpeechConstant.LANGUAGE, "en_us");
		} else {
        	activity.recognizer.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        	// 设置语言区域
        	activity.recognizer.setParameter(SpeechConstant.ACCENT, lang);
		}
    	// The silence limits and punctuation setting are passed as the stored strings, with
    	// defaults of "4000" and "1000" for the start and end limits and "0" for punctuation.
    	activity.recognizer.setParameter(SpeechConstant.VAD_BOS, activity.getSharedPreferences(PrefUtils.defaultPrefsName, Activity.MODE_PRIVATE).getString("iat_vadbos_preference", "4000"));
        activity.recognizer.setParameter(SpeechConstant.VAD_EOS, activity.getSharedPreferences(PrefUtils.defaultPrefsName, Activity.MODE_PRIVATE).getString("iat_vadeos_preference", "1000"));
        activity.recognizer.setParameter(SpeechConstant.ASR_PTT, activity.getSharedPreferences(PrefUtils.defaultPrefsName, Activity.MODE_PRIVATE).getString("iat_punc_preference", "0"));
        activity.recognizer.setParameter(SpeechConstant.ASR_AUDIO_PATH, AppFileUtil.getAudioFilePath());
		SpeechRecognizerListener recognizerListener = new SpeechRecognizerListener(activity);
		activity.recognizer.startListening(recognizerListener);
	}
	
	public static String getLogTag(SpeechRecognizerActivity activity) {
		return activity.tag;
	}
	
	public static SpeechRecognizeTask getSearchTask(SpeechRecognizerActivity activity) {
		return activity.searchTask;
	}
	
	public static Runnable getHideRunnable(SpeechRecognizerActivity activity) {
		return activity.hideRunnable;
	}
	
	public static Handler getHandler(SpeechRecognizerActivity activity) {
		return activity.handler;
	}
	
	public static void search(SpeechRecognizerActivity activity, ServerMessage msg) {
		// msg is compared by identity with the enum constants, and any other message does nothing.
		if (msg == ServerMessage.SEARCHVIDEO) {
			String text = msg.getData();
			String pinyin = msg.getTag();
			// Both video queries ask for page 1 with 10 results. The pinyin query runs first and
			// carries the plain-text callback as its fallback.
			String pinyinUrl = String.format("http://tvapi.remote.example/v2/search/entries?can_play=1&catalog_range=12,14,22,15,20,27&platform=android&kw=%s&page=%d&count=%d", URLEncoder.encode(pinyin), 1, 10);
			String textUrl = String.format("http://tvapi.remote.example/v2/search/entries?can_play=1&catalog_range=12,14,22,15,20,27&platform=android&kw=%s&page=%d&count=%d", URLEncoder.encode(text), 1, 10);
			SpeechVideoCallback fallback = new SpeechVideoCallback(activity, textUrl, text, pinyin);
			SpeechResultReturner pinyinSearch = new SpeechResultReturner(activity, pinyinUrl, text, pinyin, fallback);
			TaskExecutor.getInstance().execute(pinyinSearch);
		} else if (msg == ServerMessage.SEARCHAPP) {
			// App search needs a connected TV; without one the user sees a message and the screen
			// closes.
			if (BaseApplication.remoteController.getConnectionState() != ConnectionState.Connected) {
				ToastUtils.showResource(R.string.prompt_no_device_connect);
				activity.finish();
				return;
			}
			
			// With no current device, the TV part of the query falls back to channel "default" and
			// version 0.
			String tvChannel = "default";
			int tvVersion = 0;
			DeviceInfo deviceInfo = BaseApplication.remoteController.getCurrentDevice();
			if (deviceInfo != null) {
				tvChannel = deviceInfo.channel;
				tvVersion = deviceInfo.versionCode;
			}
			String channel = DeviceUtil.getChannel(activity);
			int version = DeviceUtil.getVersionCode(activity);
			String text = msg.getData();
			String pinyin = msg.getTag();
			String textUrl = String.format("http://appapi.remote.example/q?action=search&platform=android&kw=%s&channel=%s&ver=%d&tv_channel=%s&tv_ver=%d", URLEncoder.encode(text), channel, version, tvChannel, tvVersion);
			// The pinyin query adds speech=1, and both queries send the phone's channel and
			// version along with the TV's.
			String pinyinUrl = String.format("http://appapi.remote.example/q?action=search&platform=android&speech=1&kw=%s&channel=%s&ver=%d&tv_channel=%s&tv_ver=%d", URLEncoder.encode(pinyin), channel, version, tvChannel, tvVersion);
			ParcelListCallback fallback = new ParcelListCallback(activity, textUrl, text, pinyin);
			SpeechAppCallback pinyinSearch = new SpeechAppCallback(activity, pinyinUrl, fallback, text, pinyin);
			// Only the pinyin search starts here; the text search waits inside it as the fallback.
			TaskExecutor.getInstance().execute(pinyinSearch);
		}
	}
	
	public static void handleResult(SpeechRecognizerActivity activity, ActionEvent action) {
		// With no TV app list yet, the action goes straight to the TV and the screen closes;
		// otherwise the comparison is handed to the task executor.
		if (activity.tvApps == null) {
			BaseApplication.remoteController.sendCommand(action);
			activity.finish();
		} else {
			SpeechCompareRunnable runnable = new SpeechCompareRunnable(activity, action);
			TaskExecutor.getInstance().execute(runnable);
		}
	}
	
	public static ArrayList<AppItem> setTvApps(SpeechRecognizerActivity activity, ArrayList<AppItem> tvApps) {
		activity.tvApps = tvApps;
		return tvApps;
	}
	
	public static ArrayList<AppItem> getTvApps(SpeechRecognizerActivity activity) {
		return activity.tvApps;
	}
}
