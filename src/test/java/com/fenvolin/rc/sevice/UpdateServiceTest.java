package com.fenvolin.rc.sevice;

import com.fenvolin.rc.StartLauncher;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.fenvolin.rc.BaseApplication;
import com.fenvolin.rc.R;
import com.fenvolin.rc.ui.SettingsActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ConnectionController;
import unnamed.FileUtils;

/** Against the web stand-in: the settings screen's update check, download and install. */
@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private ServiceController<UpdateService> service;

	/** Starts the web stand-in on data whose version is versionCode, as the app's HTTP proxy. */
	private SettingsActivity openSettings(String versionCode) throws Exception {
		// Working on a copy leaves the shared stub data unchanged for other tests.
		Path data = Files.createTempDirectory("webstub");
		for (File f : new File("stubs/webstub/data").listFiles()) {
			Files.copy(f.toPath(), data.resolve(f.getName()));
		}
		Path version = data.resolve("version.properties");
		// replaceAll turns, for example, version_code=7 into version_code=2; a file without the
		// key stays as it is.
		Files.writeString(version, Files.readString(version).replaceAll("version_code=\\d+", "version_code=" + versionCode));
		StartLauncher.startWebStandIn(data.toString());
		// The controller is set directly here, not through a service connection.
		BaseApplication.remoteController = (ConnectionController) Robolectric.setupService(RemoteService.class).onBind(null);
		// Clearing earlier start requests makes getNextStartedService return the one
		// SettingsActivity makes.
		shadowOf(app).clearStartedServices();
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// Flags 0 and start id 1; the accepted dialog's command below uses start id 2.
		service = Robolectric.buildService(UpdateService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		return settings;
	}

	@Test
	public void aNewerVersionIsOfferedDownloadedCheckedAndInstalled() throws Exception {
		SettingsActivity settings = openSettings("2");
		TextView label = settings.findViewById(R.id.settings_update_label);
		// A right-side drawable on the label is taken as the sign that the check found a newer
		// version.
		RemoteServiceTest.await(() -> label.getCompoundDrawables()[2] != null);

		settings.findViewById(R.id.settings_update).performClick();
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("新版本：修复了一些问题", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
		// the button that updates reads 确定, the one that stops 取消
		assertEquals("确定 取消", ((TextView) dialog.findViewById(R.id.dialog_button_negative)).getText() + " "
				+ ((TextView) dialog.findViewById(R.id.dialog_button_positive)).getText());
		// The negative-id button, which reads 确定, accepts and asks for another service start.
		dialog.findViewById(R.id.dialog_button_negative).performClick();
		service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);

		TextView text = settings.findViewById(R.id.settings_update_text);
		// The text turns to update_click_install once the download is complete; the bar then reads
		// 100.
		RemoteServiceTest.await(() -> settings.getString(R.string.update_click_install).equals(text.getText().toString()));
		assertEquals(100, ((android.widget.ProgressBar) settings.findViewById(R.id.settings_update_progress)).getProgress());
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// Comparing checksums proves the downloaded file matches the stub's apk byte for byte.
		assertEquals(FileUtils.computeChecksum("stubs/webstub/data/tvremote-2.apk"),
				FileUtils.computeChecksum(install.getData().getPath()));
	}

	@Test
	public void theSameVersionShowsNewest() throws Exception {
		SettingsActivity settings = openSettings("1");
		// With an equal version the service stops itself, and only then is the click tested.
		RemoteServiceTest.await(() -> shadowOf(service.get()).isStoppedBySelf());
		settings.findViewById(R.id.settings_update).performClick();
		assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
	}
}
