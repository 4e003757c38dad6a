/*
 * Applies one update-status intent to SettingsActivity's update views, using its type extra to
 * choose between storing new update details and showing progress. The intent is held in the
 * runnable and read only when run; its views are the ones SettingsUpdateClickListener resets to
 * 0%.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.fenvolin.rc.ui.SettingsActivity;

public final class SettingsUpdateRunnable implements Runnable {
  final SettingsActivity activity;
  final Intent intent;

  public SettingsUpdateRunnable(SettingsActivity settingsActivity, Intent intent) {
    activity = settingsActivity;
    this.intent = intent;
  }

  @Override
  public void run() {
    // type 2 stores the description and marks the update label, and type 3 reports progress. Any other
    // type, including a missing extra (-1), changes nothing.
    int type = intent.getIntExtra("type", -1);
    if (type == 2) {
      SettingsActivity.setUpdateDescription(activity, intent.getStringExtra("updateInfo"));
      SettingsActivity.getUpdateLabel(activity)
          .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_update_new, 0);
    }
    else if (type == 3) {
      SettingsActivity.getUpdateText(activity).setVisibility(View.VISIBLE);
      SettingsActivity.getUpdateProgress(activity).setVisibility(View.VISIBLE);
      // A complete flag swaps the percentage for the click-to-install text and makes that text
      // clickable through UpdateServiceClickListener.
      if (this.intent.getBooleanExtra("complete", false)) {
        SettingsActivity.getUpdateText(activity).setText(R.string.update_click_install);
        SettingsActivity.getUpdateText(activity)
            .setOnClickListener(new UpdateServiceClickListener(this));
      }
      else {
        // Clears the new-update icon that type 2 set, once progress is reported.
        SettingsActivity.getUpdateLabel(activity).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // A missing progress extra falls back to the bar's current value; e.g. a bar at 40 with no
        // extra shows "40%" again.
        int progress = intent.getIntExtra("progress",
            SettingsActivity.getUpdateProgress(activity).getProgress());
        SettingsActivity.getUpdateText(activity).setText(progress + "%");
        SettingsActivity.getUpdateProgress(activity).setProgress(progress);
      }
    }
  }
}
