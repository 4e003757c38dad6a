/*
 * Looks up a device by IP over UDP off the main thread, then connects to it. doInBackground runs
 * UdpSearcher with this task as its callback. onDevice stores what the searcher reports, and that
 * value becomes the task result. onPostExecute then either connects to the device or reports it as
 * not found.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;

import com.fenvolin.rc.sevice.RemoteService;

public final class UdpFindTask extends AsyncTask implements DeviceCallback {
    final RemoteService service;
    DeviceInfo result;
    String targetIp;

    public UdpFindTask(RemoteService remoteService, String targetIp) {
        this.service = remoteService;
        this.targetIp = targetIp;
    }

    @Override
    public final void onDevice(DeviceInfo deviceInfo) {
        // If several devices are reported, the last one stored before listenForDevices returns
        // wins.
        this.result = deviceInfo;
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        Logger.info("RemoteService", "find dst ip by udp:" + this.targetIp);
        WifiManager wifiManager = (WifiManager) this.service.getSystemService(Context.WIFI_SERVICE);
        WifiManager.MulticastLock multicastLock = wifiManager.createMulticastLock("kd_multicast_lock");
        // The multicast lock lets the Wi-Fi interface pass multicast packets to the app while the
        // search runs; it is released right after listenForDevices returns.
        multicastLock.setReferenceCounted(true);
        multicastLock.acquire();
        new UdpSearcher(this, this.targetIp).listenForDevices();
        multicastLock.release();
        return this.result;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        DeviceInfo deviceInfo = (DeviceInfo) obj;
        if (deviceInfo != null) {
            this.service.connectDevice(deviceInfo);
        } else {
            // Only reached with a null deviceInfo, so onDeviceNotFound always receives null.
            this.service.onDeviceNotFound(deviceInfo);
        }
    }
}
