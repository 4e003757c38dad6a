package unnamed;

import com.fenvolin.rc.ui.MainActivity;

public final class MainRefreshRunnable implements Runnable {
  final MainActivity activity;

  public MainRefreshRunnable(MainActivity mainActivity) {
    activity = mainActivity;
  }

  /**
   * Runs the sliding menu call once the posting handler executes it.
   */
  @Override
  public void run() {
    MainActivity.getSlidingMenu(activity).f();
  }
}
