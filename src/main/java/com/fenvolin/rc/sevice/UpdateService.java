/*
 * Runs the app's update flow as a started service driven by an int "flag" extra: 0 checks for an
 * update, 1 downloads the stored update, 2 opens the installer on the stored APK, and any other
 * value checks. The check goes through the static UpdateChecker with an UpdateListener bound to
 * this service. The static helpers below let callbacks store the UpdateInfo and APK file in this
 * instance, start the download and report progress by local broadcast. Commands 1 and 2 do nothing
 * until setUpdateInfo and setApkFile have filled their fields.
 */
package com.fenvolin.rc.sevice;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.fenvolin.rc.BaseApplication;
import com.fenvolin.rc.R;

import java.io.File;
import java.io.IOException;

import unnamed.AppFileUtil;
import unnamed.DownloadListener;
import unnamed.FileDownloader;
import unnamed.Logger;
import unnamed.NetworkUtil;
import unnamed.ToastUtils;
import unnamed.UpdateCallback;
import unnamed.UpdateChecker;
import unnamed.UpdateInfo;
import unnamed.UpdateListener;

public class UpdateService extends Service {
	private UpdateInfo updateInfo;
	private FileDownloader downloader;
	private File apkFile;
	/**
	 * Holds the last whole-number progress that was broadcast; it starts at 0, so progress below 1
	 * is never sent.
	 */
	private int progress;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		Logger.info("update", "***********start***********");
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			int cmd = intent.getIntExtra("flag", -1);
			if (cmd == 0) {
				// 检查更新
				checkNetworkAndUpdate(new UpdateListener(this));
			} else if (cmd == 1) {
				// 下载更新
				downloadUpdate(updateInfo);
			} else if (cmd == 2) {				
				// 安装软件
				launchInstaller(apkFile);
			} else {
				checkNetworkAndUpdate(new UpdateListener(this));
			}
		}
		
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public void onDestroy() {
		if (downloader != null) {
			downloader.cancel();
		}
		super.onDestroy();
		Logger.info("update", "***********stop***********");
	}
	
	private void checkNetworkAndUpdate(UpdateCallback callback) {
		if (NetworkUtil.isNetworkAvailable(this)) {
		    // The checker is static, so each check sets the address, resets it and installs this
		    // call's callback before check runs.
		    UpdateChecker.setUrl("http://pub.remote.example/api/version/mobile");
		    UpdateChecker.reset();
		    UpdateChecker.setCallback(callback);
		    UpdateChecker.check(BaseApplication.getInstance());
	    } else {
	    	ToastUtils.showResource(R.string.prompt_network_unavilable2);
	    }
	}
	
	private void downloadUpdate(UpdateInfo updateInfo) {
		if (updateInfo == null) {
			return;
		}
		
		final String url = updateInfo.getUrl();
		if (url == null) {
			return;
		}
		
		String fileName = null;
		try {
			// The slash is kept, so a URL ending in /app.apk gives "/app.apk". With no slash,
			// lastIndexOf is -1, substring throws, and the name stays null so the default below is
			// used.
			fileName = url.substring(url.lastIndexOf("/"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (TextUtils.isEmpty(fileName)) {
			fileName = "FenvoLinUpdate.apk";
		}
		
		// 开始下载
		if (downloader != null) {
			// Only one download runs at a time; a new command cancels the one in progress.
			downloader.cancel();
		}
		
		DownloadListener listener = new DownloadListener(this, updateInfo);
		downloader = new FileDownloader();
		downloader.start(BaseApplication.getInstance(), url, fileName, listener, AppFileUtil.isExternalStorageAvailable());
	}
	
	private static void launchInstaller(File apkFile) {
		if (apkFile == null || !apkFile.exists()) {
			return;
		}
		
		try {
			Runtime runtime = Runtime.getRuntime();
			// Shell chmod makes the app's files directory and the APK readable, so the installer
			// can open a file kept in private storage. A failing exec throws IOException, which is
			// caught below.
			runtime.exec("chmod 755 " + BaseApplication.getInstance().getFilesDir() + File.separator);
			runtime.exec("chmod 644 " + apkFile.getAbsolutePath());
			
			Intent intent = new Intent();  
            intent.setAction(Intent.ACTION_VIEW);
            // This flag is required because the activity is started from the application context,
            // not from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            BaseApplication.getInstance().startActivity(intent);  
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static UpdateInfo setUpdateInfo(UpdateService service, UpdateInfo updateInfo) {
		service.updateInfo = updateInfo;
		return updateInfo;
	}
	
	public static File setApkFile(UpdateService service, File apkFile) {
		service.apkFile = apkFile;
		return apkFile;
	}
	
	public static void sendCompleteBroadcast(UpdateService service) {
		Intent intent = new Intent("com.fenvolin.rc.action.local");  
		intent.putExtra("type", 3);
		intent.putExtra("complete", true);
        LocalBroadcastManager.getInstance(service).sendBroadcastSync(intent);
	}
	
	public static void sendProgressBroadcast(UpdateService service, float progress) {
		// A broadcast goes out only when the whole-number part changes: 12.3 then 12.9 send once,
		// and 13.0 sends again.
		if (service.progress != (int) progress) {
			service.progress = (int) progress;
			Intent intent = new Intent("com.fenvolin.rc.action.local");  
			intent.putExtra("type", 3);
			intent.putExtra("progress", service.progress);
	        LocalBroadcastManager.getInstance(service).sendBroadcastSync(intent);
		}
	}
	
	public static void sendUpdateInfoBroadcast(UpdateService service, String info) {
		Intent intent = new Intent("com.fenvolin.rc.action.local");  
		intent.putExtra("type", 2);
		intent.putExtra("updateInfo", info);
        LocalBroadcastManager.getInstance(service).sendBroadcastSync(intent);
	}
	
	public static void installApk(File apkFile) {
		launchInstaller(apkFile);
	}
	
	public static void startDownload(UpdateService service, UpdateInfo updateInfo) {
		service.downloadUpdate(updateInfo);
	}
}
