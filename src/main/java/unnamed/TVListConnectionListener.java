/*
 * Mirrors remote controller connection events onto the TV list screen. It updates the status text,
 * the refresh view's state, the device's row in the adapter and the setBackEnabled flag. Events of
 * type Minior_KD are ignored. A null device or status is shown as unconnected without touching the
 * adapter. Connected also passes the device to TVListActivity.handleConnected.
 */
package unnamed;

import com.fenvolin.rc.R;
import com.fenvolin.rc.ui.TVListActivity;

// 连接监听器
public final class TVListConnectionListener implements ConnectionListener {
    final TVListActivity activity;

    public TVListConnectionListener(TVListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConnectionStateChanged(ConnectType type, DeviceInfo device,
                                               ConnectionState status) {
        // 处理连接逻辑
        if (type != ConnectType.Minior_KD) {
            // Checked before the switch, since switching on a null enum value would throw.
            if (device == null || status == null) {
                this.activity.setStatusText(this.activity.getString(R.string.state_unconnect));
                TVListActivity.getRefreshView(activity).stopWithState(false);
                return;
            }

            // The row is updated for every non-null state, including states the switch ignores.
            TVListActivity.getAdapter(activity).updateConnectionState(device, status);

            switch (status) {
                case Connected:
                    // Back stays disabled while connected, as it does in the connecting states;
                    // the failure and disconnect states enable it again.
                    TVListActivity.getRefreshView(activity).stopWithState(true);
                    this.activity.setStatusText(this.activity.getString(R.string.state_connected));
                    TVListActivity.handleConnected(this.activity, device);
                    TVListActivity.setBackEnabled(activity, false);
                    break;

                case Unconnect:
                    this.activity.setStatusText(this.activity.getString(R.string.state_unconnect));
                    TVListActivity.getRefreshView(activity).stopWithState(false);
                    TVListActivity.setBackEnabled(activity, true);
                    break;

                case ConnectFailed:
                    this.activity.setStatusText(this.activity.getString(R.string.state_connect_failed));
                    TVListActivity.getRefreshView(activity).stopWithState(false);
                    TVListActivity.setBackEnabled(activity, true);
                    break;

                // Both ADB steps count as connecting: the refresh view is highlighted and the
                // status reads connecting.
                case ADBStarting:
                case ADBStartSuccess:
                case Connecting:
                    TVListActivity.setBackEnabled(activity, false);
                    TVListActivity.getRefreshView(activity).startHighlighted();
                    this.activity.setStatusText(this.activity.getString(R.string.state_connecting));
                    break;

                case Disconnected:
                    this.activity.setStatusText(this.activity.getString(R.string.state_disconnected));
                    TVListActivity.getRefreshView(activity).stopWithState(false);
                    TVListActivity.setBackEnabled(activity, true);
                    break;

                // Shown the same way as ConnectFailed.
                case ADBStartFailed:
                    this.activity.setStatusText(this.activity.getString(R.string.state_connect_failed));
                    TVListActivity.getRefreshView(activity).stopWithState(false);
                    TVListActivity.setBackEnabled(activity, true);
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public final void onDeviceChanged(DeviceInfo device) {
    }
}
