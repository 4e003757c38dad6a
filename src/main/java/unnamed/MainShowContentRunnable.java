/*
 * A Runnable holding a MainActivity; run gets the activity's sliding menu through a static
 * accessor and calls f on it.
 */
package unnamed;

import com.fenvolin.rc.ui.MainActivity;

public final class MainShowContentRunnable implements Runnable {
  final MainActivity activity;

  public MainShowContentRunnable(MainActivity mainActivity) {
    activity = mainActivity;
  }

  /**
   * Shows the sliding menu's content, hiding the menus.
   */
  @Override
  public void run() {
    MainActivity.getSlidingMenu(activity).f();
  }
}
