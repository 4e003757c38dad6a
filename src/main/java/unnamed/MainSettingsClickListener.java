/*
 * On click, opens SettingsActivity through MainActivity's launcher and then starts UpdateService
 * with the extra flag set to 1, the same flag the settings update button sends.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.fenvolin.rc.sevice.UpdateService;
import com.fenvolin.rc.ui.MainActivity;
import com.fenvolin.rc.ui.SettingsActivity;

public final class MainSettingsClickListener implements View.OnClickListener {
  final MainActivity activity;

  public MainSettingsClickListener(MainActivity mainActivity) {
    activity = mainActivity;
  }

  @Override
  public void onClick(View v) {
    activity.launchActivity(SettingsActivity.class);
    Intent intent = new Intent(activity, UpdateService.class);
    intent.putExtra("flag", 1);
    activity.startService(intent);
  }
}
