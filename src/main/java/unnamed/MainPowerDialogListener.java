/*
 * Dialog button listener that, for whichever button is clicked, passes the power key to
 * MainActivity's onCommand handler.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenvolin.rc.ui.MainActivity;

public final class MainPowerDialogListener implements DialogInterface.OnClickListener {
  final MainActivity activity;

  public MainPowerDialogListener(MainActivity mainActivity) {
    activity = mainActivity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.onCommand(RemoteKey.KDKB_POWER);
  }
}
