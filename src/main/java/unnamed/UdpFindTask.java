package unnamed;

import android.net.wifi.WifiManager;
import android.os.AsyncTask;

import com.fenvolin.rc.sevice.RemoteService;

public final class UdpFindTask extends AsyncTask implements DeviceCallback {
    final RemoteService service;
    DeviceInfo result;
    String targetIp;

    public UdpFindTask(RemoteService remoteService, String str) {
        this.service = remoteService;
        this.targetIp = str;
    }

    @Override
    public final void onDevice(DeviceInfo deviceInfo) {
        this.result = deviceInfo;
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        Logger.info("RemoteService", "find dst ip by udp:" + this.targetIp);
        WifiManager wifiManager = (WifiManager) this.service.getSystemService("wifi");
        WifiManager.MulticastLock createMulticastLock = wifiManager.createMulticastLock("kd_multicast_lock");
        createMulticastLock.setReferenceCounted(true);
        createMulticastLock.acquire();
        new UdpSearcher(this, this.targetIp).listenForDevices();
        createMulticastLock.release();
        return this.result;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        DeviceInfo deviceInfo = (DeviceInfo) obj;
        if (deviceInfo != null) {
            this.service.connectDevice(deviceInfo);
        } else {
            this.service.onDeviceNotFound(deviceInfo);
        }
    }
}
