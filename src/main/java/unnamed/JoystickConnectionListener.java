package unnamed;

import com.fenvolin.rc.R;
import com.fenvolin.rc.ui.JoystickModeActivity;

/**
 * Determines the contents of the Title Bar depending on the current connection state.
 */
public final class JoystickConnectionListener implements ConnectionListener {
  final JoystickModeActivity activity;

  public JoystickConnectionListener(JoystickModeActivity joystickModeActivity) {
    activity = joystickModeActivity;
  }

  @Override
  public void onConnectionStateChanged(ConnectType connectType,
      DeviceInfo deviceInfo, ConnectionState state) {
    // Minior_KD connections leave the title unchanged.
    if (connectType == ConnectType.Minior_KD)
      return;
    switch (state) {
      // Inform the user that there is a connection attempt
      case Connecting:
        activity.setTitleText(activity.getString(R.string.state_connecting));
        break;
      // Inform the user of the device name
      case Connected:
        // deviceInfo must be non-null whenever the state is Connected.
        activity.setTitleText(deviceInfo.name);
        break;
      // Inform the user that they are disconnected
      case Disconnected:
        activity.setTitleText(activity.getString(R.string.state_disconnected));
        break;
      case Unconnect:
        activity.setTitleText(activity.getString(R.string.state_unconnect));
        break;
      // Inform the user of a failure to connect
      case ConnectFailed:
        activity.setTitleText(activity.getString(R.string.state_connect_failed));
        break;
      default:
        break;
    }
  }

  @Override
  public void onDeviceChanged(DeviceInfo deviceInfo) {
    // A null device keeps the current title.
    if (deviceInfo != null)
      activity.setTitleText(deviceInfo.name);
  }
}
