/*
 * Binds a RemoteService and installs its binder as the app-wide controller, whose activate()
 * stands for a press on the remote. All four switches start checked, and clicking each turns it
 * off. A fresh SettingsActivity, built after the first one is destroyed, reads them all back as
 * off, so the states are stored outside the activity. Turning vibrate and keep-screen-on back on
 * then makes activate() vibrate and sets the window's keep-screen-on flag.
 */
package com.fenvolin.rc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.view.WindowManager;
import android.widget.CompoundButton;

import com.fenvolin.rc.BaseApplication;
import com.fenvolin.rc.R;
import com.fenvolin.rc.sevice.RemoteService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.ConnectionController;

/** The switches are kept over a restart and applied (screen kept on, a press vibrates). */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	private static final int[] SWITCHES = {R.id.keep_screen_on_switch, R.id.vibrate_switch, R.id.sound_switch,
			R.id.device_volume_key_switch};

	@Test
	public void switchesSurviveARestartAndTakeEffect() {
		// The controller is set before either screen is built, so the later activate() calls reach
		// a bound service.
		BaseApplication.remoteController = (ConnectionController) Robolectric.setupService(RemoteService.class).onBind(null);
		ActivityController<SettingsActivity> first = Robolectric.buildActivity(SettingsActivity.class).setup();
		SettingsActivity settings = first.get();
		for (int id : SWITCHES) {
			assertTrue(((CompoundButton) settings.findViewById(id)).isChecked());
			settings.findViewById(id).performClick();
		}
		assertFalse(keepsScreenOn(settings));
		// Destroying the first screen before building the second means the second can only learn
		// the switch states from what was saved.
		first.pause().stop().destroy();

		SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		for (int id : SWITCHES) {
			assertFalse(((CompoundButton) again.findViewById(id)).isChecked());
		}
		Vibrator vibrator = (Vibrator) again.getSystemService(Context.VIBRATOR_SERVICE);
		BaseApplication.remoteController.activate(); // a press on the remote
		// With vibrate off the press must leave the vibrator idle; the same call after vibrate is
		// turned back on is what starts it.
		assertFalse(shadowOf(vibrator).isVibrating());

		again.findViewById(R.id.vibrate_switch).performClick();
		again.findViewById(R.id.keep_screen_on_switch).performClick();
		BaseApplication.remoteController.activate(); // a press on the remote
		assertTrue(shadowOf(vibrator).isVibrating());
		assertTrue(keepsScreenOn(again));
		// The version label is read from the second screen and must be the exact text with its
		// prefix.
		assertEquals("版本：1.0", ((android.widget.TextView) again.findViewById(R.id.settings_version_text)).getText().toString());
	}

	private static boolean keepsScreenOn(SettingsActivity a) {
		return (a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
	}
}
