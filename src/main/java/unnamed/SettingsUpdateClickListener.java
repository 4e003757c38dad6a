/*
 * When clicked, starts UpdateService with flag 1 and then shows the update text and progress bar,
 * both reset to 0 and "0%". SettingsUpdateRunnable later writes progress into these same two views
 * when it gets a type 3 intent.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.fenvolin.rc.sevice.UpdateService;
import com.fenvolin.rc.ui.SettingsActivity;

public final class SettingsUpdateClickListener implements View.OnClickListener {
  final SettingsActivity activity;

  public SettingsUpdateClickListener(SettingsActivity settingsActivity) {
    activity = settingsActivity;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(activity, UpdateService.class);
    intent.putExtra("flag", 1);
    activity.startService(intent);
    SettingsActivity.getUpdateText(activity).setVisibility(View.VISIBLE);
    SettingsActivity.getUpdateProgress(activity).setVisibility(View.VISIBLE);
    SettingsActivity.getUpdateProgress(activity).setProgress(0);
    SettingsActivity.getUpdateText(activity).setText("0%");
  }
}
