/*
 * Cancels the dialog whichever button was clicked, which also runs any cancel listener set on that
 * dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenvolin.rc.ui.MainActivity;

public final class DialogCancelListener implements DialogInterface.OnClickListener {
  final MainActivity activity;

  public DialogCancelListener(MainActivity mainActivity) {
    activity = mainActivity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
  }
}
