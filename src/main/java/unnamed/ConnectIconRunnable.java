/*
 * Sets the left drawable of MainActivity's title view to match a lamp state: the connected icon
 * for Connected and the disconnected icon for any other state, with no top, right or bottom
 * drawable.
 */
package unnamed;

import com.fenvolin.rc.ui.MainActivity;

public final class ConnectIconRunnable implements Runnable {
  final MainActivity activity;
  final LampState state;

  public ConnectIconRunnable(MainActivity mainActivity,
      LampState lampState) {
    activity = mainActivity;
    state = lampState;
  }

  @Override
  public void run() {
    if (state == LampState.Connected)
      MainActivity.getTitleLayout(activity).getTitleView()
          .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_connected, 0, 0, 0);
    else
      MainActivity.getTitleLayout(activity).getTitleView()
          .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_disconnected, 0, 0, 0);
  }
}
