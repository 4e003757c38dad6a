/*
 * On click, stops UpdateService from MainActivity; one stopService call with the service's class
 * ends it however many start requests it received.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.fenvolin.rc.sevice.UpdateService;
import com.fenvolin.rc.ui.MainActivity;

public final class MainStopUpdateListener implements View.OnClickListener {
  final MainActivity activity;

  public MainStopUpdateListener(MainActivity mainActivity) {
    activity = mainActivity;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(activity, UpdateService.class);
    activity.stopService(intent);
  }
}
