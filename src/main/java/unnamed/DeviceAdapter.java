/*
 * Backs a device list view: each row shows a logo picked from the device's manufacturer and model,
 * its name and IP, and a connect button whose label follows the connection state. Devices enter
 * through addOrUpdateDevice, updateConnectionState sets the state across the whole list, and a
 * click on a row's button reaches the registered DeviceClickListener with that row's DeviceInfo.
 * Redraw requests take effect only on the main thread, because notifyDataSetChanged ignores calls
 * made from other threads. When the phone's manufacturer name lacks "xiaomi", a row that shows a
 * new IP is hidden and an ItemViewRunnable is posted on it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolin.rc.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DeviceAdapter extends BaseAdapter implements View.OnClickListener {
    private LayoutInflater inflater;
    private List<DeviceInfo> devices;
    Context context;
    private DeviceClickListener listener;
    /**
     * True unless the manufacturer name contains "xiaomi"; gates the hide-and-post step in
     * getView.
     */
    private boolean hideUntilLoaded;

    @Override
    public final Object getItem(int position) {
        return getDevice(position);
    }

    public DeviceAdapter(Context context) {
        this.context = context;
        // The context must be an Activity, otherwise the cast throws ClassCastException.
        this.inflater = ((Activity) context).getLayoutInflater();
        this.devices = new ArrayList();

        String manufacturer = Build.MANUFACTURER.toLowerCase();
        hideUntilLoaded = !manufacturer.contains("xiaomi");
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        DeviceInfo device = getDevice(position);
        if (convertView == null) {
            // Only newly inflated rows are passed to ScreenAdapter; recycled rows keep their
            // earlier adaptation.
            convertView = this.inflater.inflate(R.layout.device_item_layout, null);
            ScreenAdapter.adaptView(convertView, null, ComputeMode.COMPUTE_BY_HEIGHT);
        }

        ImageView ivLogo = (ImageView) CachedViewFinder.findCachedView(convertView, R.id.iv_logo);
        if (device != null) {
            // Manufacturer and model are joined and lowercased, so "Xiaomi" plus "MiBox3" becomes
            // "xiaomimibox3" and matches "mibox"; the checks run in order and the first match
            // wins.
            String deviceName = (device.getManufacturer() + device.getModel()).toLowerCase();
            int resId = R.drawable.default_box_n;
            if (!TextUtils.isEmpty(deviceName)) {
                if (deviceName.contains("mibox")) {
                    resId = R.drawable.mi_box_n;
                } else if (deviceName.contains("mitv")) {
                    resId = R.drawable.mi_tv_n;
                } else if (deviceName.contains("amlogic")) {
                    resId = R.drawable.amlogic_n;
                } else if (!deviceName.contains("mstar") && !deviceName.contains("letv")) {
                    if (deviceName.contains("magicbox")) {
                        resId = R.drawable.magicbox_n;
                    } else if (deviceName.contains("huawei")) {
                        // Huawei devices keep the default box logo
                    } else if (deviceName.contains("himedia")) {
                        resId = R.drawable.hi_media_n;
                    } else if (deviceName.contains("inphic")) {
                        resId = R.drawable.inphic_n;
                    } else if (deviceName.contains("giec")) {
                        resId = R.drawable.guojiang_n;
                    } else if (!deviceName.contains("kiui") && !deviceName.contains("kbe") && !deviceName.contains("kaiboer")) {
                        if (deviceName.contains("mele")) {
                            resId = R.drawable.mele_n;
                        } else if (deviceName.contains("b-")) {
                            resId = R.drawable.best_tv_n;
                        } else if (deviceName.contains("mygica")) {
                            resId = R.drawable.my_gica_n;
                        } else if (deviceName.contains("diyomate")) {
                            resId = R.drawable.diyo_mate_n;
                        } else if (deviceName.contains("10moons")) {
                            resId = R.drawable.ten_moons_n;
                        } else if (deviceName.contains("coocaa")) {
                            resId = R.drawable.coocaa;
                        } else if (deviceName.contains("lingyun") || deviceName.contains("hcicloud")) {
                            resId = R.drawable.ling_yun_n;
                        } else if (!deviceName.contains("box")) {
                            resId = R.drawable.default_device_n;
                        }
                    } else {
                        resId = R.drawable.kiu_n;
                    }
                } else {
                    resId = R.drawable.letv_n;
                }
            } else {
                // An empty joined name gets the generic device icon.
                resId = R.drawable.default_device_n;
            }

            ivLogo.setImageResource(resId);
        }

        TextView tvName = (TextView) CachedViewFinder.findCachedView(convertView, R.id.tv_name);

        tvName.setText(device.name);
        TextView tvDeviceIp = (TextView) CachedViewFinder.findCachedView(convertView, R.id.tv_ip);
        tvDeviceIp.setText("IP:" + device.ip);
        // The tag holds the IP last shown on this recycled view. A different IP hides the row and
        // posts an ItemViewRunnable once.
        if (!TextUtils.equals((String) tvDeviceIp.getTag(), device.ip) && hideUntilLoaded) {
            convertView.setVisibility(View.INVISIBLE);
            convertView.post(new ItemViewRunnable(this, convertView));
            tvDeviceIp.setTag(device.ip);
        }

        ImageView ivSelect = (ImageView) CachedViewFinder.findCachedView(convertView, R.id.iv_select);
        Button btnConnect = (Button) CachedViewFinder.findCachedView(convertView, R.id.btn_connect);
        // The button carries its DeviceInfo as a tag, so the single shared onClick knows which
        // device was pressed.
        btnConnect.setOnClickListener(this);
        btnConnect.setTag(device);
        // Connected hides the button and shows the selection mark. Connecting,
        // ADBStarting and ADBStartSuccess show "connecting". Any other state shows "connect".
        if (device.state == ConnectionState.Connected) {
            btnConnect.setText(R.string.connected);
            btnConnect.setVisibility(View.GONE);
            ivSelect.setVisibility(View.VISIBLE);
        } else if (device.state != ConnectionState.Connecting && device.state != ConnectionState.ADBStarting && device.state != ConnectionState.ADBStartSuccess) {
            btnConnect.setText(R.string.connect);
            btnConnect.setVisibility(View.VISIBLE);
            ivSelect.setVisibility(View.GONE);
        } else {
            btnConnect.setText(R.string.connecting);
            btnConnect.setVisibility(View.VISIBLE);
            ivSelect.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public final int getCount() {
        return devices.size();
    }

    public final DeviceInfo getDevice(int position) {
        // Out-of-range positions, including any position when the list is empty, return null.
        return position >= 0 && position <= devices.size() - 1 ? devices.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final boolean isEmpty() {
        return devices.isEmpty();
    }

    @Override
    public final void notifyDataSetChanged() {
        // Calls from other threads are silently dropped, so changes made there show only after a
        // later main-thread notify.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            super.notifyDataSetChanged();
        }

    }

    /**
     * New devices, judged by DeviceInfo equality, are appended; a known non-ADB device is merged
     * into the first stored entry whose trimmed IP matches, and ADB devices already present are
     * left unchanged.
     */
    public final void addOrUpdateDevice(DeviceInfo device) {
        if (device != null) {
            if (!devices.contains(device)) {
                devices.add(device);
                notifyDataSetChanged();
            } else if (!device.isAdbDevice()) {
                Iterator<DeviceInfo> iterator = devices.iterator();

                while (iterator.hasNext()) {
                    DeviceInfo d = iterator.next();
                    if (StringUtils.equalsTrimmed(d.ip, device.ip)) {
                        // A stored protocol version below 6 is replaced, while 6 or higher is
                        // kept.
                        if (d.protocolVersion < 6) {
                            d.protocolVersion = device.protocolVersion;
                        }

                        // The update's channel and port are taken only when that channel is
                        // non-empty and not the text "null".
                        String channel = device.channel;
                        if (!TextUtils.isEmpty(channel) && !"null".equalsIgnoreCase(channel)) {
                            d.port = device.port;
                            d.channel = channel;
                        }

                        // Only UDP discovery may rename a stored device.
                        if (device.discoveryType == DiscoveryType.UDP) {
                            d.name = device.name;
                        }

                        d.versionCode = device.versionCode;
                        d.httpPort = device.httpPort;
                        d.manufacturer = device.getManufacturer();
                        d.brand = device.getBrand();
                        d.model = device.getModel();
                        // Each merge marks the stored entry unreachable again.
                        d.reachable = false;
                        notifyDataSetChanged();
                        // Stops after the first IP match, so later entries with the same IP are
                        // not updated.
                        return;
                    }
                }
            }

        }
    }

    public final void clear() {
        devices.clear();
        notifyDataSetChanged();
    }

    public final void setListener(DeviceClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        // Views without a DeviceInfo tag, or clicks made before a listener is set, are ignored.
        if (listener != null && v.getTag() instanceof DeviceInfo) {
            DeviceInfo device = (DeviceInfo) v.getTag();
            listener.onDeviceChanged(device);
        }

    }

    /**
     * Every entry whose trimmed IP matches gets the new state and all others become Unconnect, so
     * one call can leave only one IP connected.
     */
    public final void updateConnectionState(DeviceInfo device, ConnectionState state) {
        Iterator<DeviceInfo> iterator = devices.iterator();

        while (iterator.hasNext()) {
            DeviceInfo d = iterator.next();
            if (StringUtils.equalsTrimmed(d.ip, device.ip)) {
                d.state = state;
            } else {
                d.state = ConnectionState.Unconnect;
            }
        }

        this.notifyDataSetChanged();
    }
}
