package unnamed;

import android.content.Intent;

import com.fenvolin.rc.R;
import com.fenvolin.rc.ui.MainActivity;
import com.zentevio.rc.ui.CaptureHintActivity;

/**
 * Determines the state of the main Smartphone Activity mode depending on the connection state.
 * The Title Bar will display information on the connected device name, if this is possible.
 * {@link ConnectionState.Disconnected}: After informing the user of being disconnected, takes the user to the {@link CaptureHintActivity}.
 * {@link ConnectionState.Unconnect}: Also takes the user to the {@link CaptureHintActivity}.
 * {@link ConnectionState.Connecting}: Also informs the user, but does not switch to the {@link CaptureHintActivity}.
 */
public final class MainConnectionListener implements ConnectionListener {
  final MainActivity activity;

  public MainConnectionListener(MainActivity mainActivity) {
    activity = mainActivity;
  }

  @Override
  public void onConnectionStateChanged(ConnectType connectType,
      DeviceInfo deviceInfo, ConnectionState state) {
    // Events for Minior_KD connections are ignored here.
    if (connectType == ConnectType.Minior_KD)
      return;
    switch (state) {
      case Connecting:
        // Connecting shows the disconnected state until Connected arrives.
        MainActivity.showConnectionIcon(activity, LampState.Disconnected);
        activity.setTitleText(activity.getString(R.string.state_connecting));
        break;
      case Connected:
        // deviceInfo must be non-null here. The remote tab is selected before the key mode tab is
        // clicked.
        activity.onClick(MainActivity.getRemoteTab(activity));
        MainActivity.showConnectionIcon(activity, LampState.Connected);
        MainActivity.getKeyModeTab(activity).performClick();
        activity.setTitleText(deviceInfo.name);
        MainActivity.setSidebarState(activity, deviceInfo.isDirectConnect());
        break;
      // Disconnected continues into the Unconnect steps, so both open CaptureHintActivity and
      // finish this activity.
      case Disconnected:
        activity.setTitleText(activity.getString(R.string.state_disconnected));
      case Unconnect:
        activity.setTitleText(activity.getString(R.string.state_unconnect));
        MainActivity.showConnectionIcon(activity,
            LampState.Disconnected);

        Intent intent = new Intent(activity,
            CaptureHintActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
        break;
      case ConnectFailed:
        // A failed attempt stays on this screen, unlike a disconnect.
        MainActivity.showConnectionIcon(activity, LampState.Disconnected);
        activity.setTitleText(activity.getString(R.string.state_connect_failed));
        break;
      default:
        break;
    }
  }

  @Override
  public void onDeviceChanged(DeviceInfo deviceInfo) {
    // A null device leaves the title and the sidebar as they are.
    if (deviceInfo != null) {
      activity.setTitleText(deviceInfo.name);
      MainActivity.setSidebarState(activity, deviceInfo.isDirectConnect());
    }
  }
}
