/*
 * Calls three update pieces directly. UpdateChecker's handler gets message 1 without a looper.
 * DownloadListener gets a small file with UpdateInfo objects that differ only in their last flag.
 * UpdateView's progress bar is found by walking its view tree. Started activities are read from
 * the application's Robolectric shadow.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.fenvolin.rc.sevice.UpdateService;
import com.zentevio.update.view.UpdateView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The update's failed check, the checksum rule (a wrong required one stops, none needed installs) and UpdateView. */
@RunWith(RobolectricTestRunner.class)
public class UpdateRulesTest {

	/** A higher or the same version goes through UpdateServiceTest; a failed check is event 3. */
	@Test
	public void aFailedCheckIsReported() {
		final List<Integer> events = new ArrayList<>();
		UpdateChecker checker = new UpdateChecker(RuntimeEnvironment.getApplication(), (event, info) -> events.add(event));
		// The listener must hear exactly one event, 3.
		checker.handler.handleMessage(checker.handler.obtainMessage(1));
		assertEquals(List.of(3), events);
	}

	@Test
	public void aRequiredChecksumMustMatchBeforeInstalling() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		File file = new File(app.getFilesDir(), "u.apk");
		// The APK holds only the bytes "abc", whose checksum is not "0123", so only the case that
		// requires the checksum is stopped.
		Files.write(file.toPath(), "abc".getBytes(StandardCharsets.UTF_8));
		UpdateService service = Robolectric.buildService(UpdateService.class).get();

		new DownloadListener(service, new UpdateInfo(2, "u", "d", "0123", true)).onDownloaded(file);
		// No started activity means no install was started.
		assertNull(shadowOf(app).getNextStartedActivity());

		new DownloadListener(service, new UpdateInfo(2, "u", "d", "0123", false)).onDownloaded(file);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertTrue(install.getData().getPath().endsWith("u.apk"));
	}

	/**
	 * Searches depth first in child order and returns the first ProgressBar, or null when there is
	 * none; the loop ends at once for a view that is not a ViewGroup.
	 */
	private static ProgressBar progressBar(View v) {
		if (v instanceof ProgressBar) return (ProgressBar) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			ProgressBar found = progressBar(((ViewGroup) v).getChildAt(i));
			if (found != null) return found;
		}
		return null;
	}

	@Test
	public void updateViewConfirmsThenShowsClampedProgress() {
		UpdateView view = new UpdateView(RuntimeEnvironment.getApplication());
		ProgressBar bar = progressBar(view);
		assertTrue(bar.getParent() instanceof View && ((View) bar.getParent()).getVisibility() == View.GONE);
		view.showDownloading();
		assertEquals(View.VISIBLE, ((View) bar.getParent()).getVisibility());
		view.postProgress(130);
		// postProgress posts its update, so the looper must run before the bar is read; 130 is
		// clamped to 100, and below -5 is clamped to 0.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(100, bar.getProgress());
		view.postProgress(-5);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, bar.getProgress());
	}
}
