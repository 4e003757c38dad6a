/*
 * A ResultCallback adapter holding a MainActivity; onResult filters on ConnectType and result,
 * then calls MainActivity's static showPromptDialog.
 */
package unnamed;

import com.fenvolin.rc.ui.MainActivity;

/**
 * Shows the connect dialog of the {@link MainActivity} on a negative Minior_KD result.
 * {@link activity}: A reference to the parent {@link MainActivity}
 */
public final class MainSendResultListener implements ResultCallback {
  /**
   * The activity handed to showPromptDialog, held for as long as this listener lives.
   */
  final MainActivity activity;

  public MainSendResultListener(MainActivity mainActivity) {
    activity = mainActivity;
  }

  /**
   * Only a false result for Minior_KD opens the connect dialog. Other types and true results are
   * ignored.
   */
  @Override
  public void onResult(boolean result, ConnectType connectType) {
    if (connectType == ConnectType.Minior_KD) {
      if (!result) {
        MainActivity.showPromptDialog(activity);
      }
    }
  }
}
