/*
 * Simulates a tap on MainActivity's key-mode tab, so that tab's click listener runs as if the user
 * pressed it.
 */
package unnamed;

import com.fenvolin.rc.ui.MainActivity;

public final class MainAutoClickRunnable implements Runnable {
  final MainActivity activity;

  public MainAutoClickRunnable(MainActivity mainActivity) {
    activity = mainActivity;
  }

  @Override
  public void run() {
    MainActivity.getKeyModeTab(activity).performClick();
  }
}
