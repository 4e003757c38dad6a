/*
 * When the dialog it is attached to is cancelled, calls cancel on the application's shared remote
 * controller; the dialog argument itself is not read.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenvolin.rc.BaseApplication;
import com.fenvolin.rc.ui.MainActivity;

public final class MainCancelListener implements DialogInterface.OnCancelListener {
  final MainActivity activity;

  public MainCancelListener(MainActivity mainActivity) {
    activity = mainActivity;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    BaseApplication.remoteController.cancel();
  }
}
