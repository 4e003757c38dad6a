package unnamed;

import com.fenvolin.rc.ui.MainActivity;

public final class ConnectIconRunnable implements Runnable {
  final MainActivity activity;
  final ConnectionState2 state;

  public ConnectIconRunnable(MainActivity mainActivity,
      ConnectionState2 connectionState2) {
    activity = mainActivity;
    state = connectionState2;
  }

  @Override
  public void run() {
    // Only Connected gets the first icon; every other state, null included, gets the second. The
    // icon sits left of the title.
    if (state == ConnectionState2.Connected)
      MainActivity.getTitleLayout(activity).getTitleView()
          .setCompoundDrawablesWithIntrinsicBounds(2130837524, 0, 0, 0);
    else
      MainActivity.getTitleLayout(activity).getTitleView()
          .setCompoundDrawablesWithIntrinsicBounds(2130837525, 0, 0, 0);
  }
}
