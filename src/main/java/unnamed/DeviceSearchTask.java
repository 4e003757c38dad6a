/*
 * Searches the local network for devices off the main thread and feeds each one it finds into the
 * TV list activity's adapter. doInBackground creates a DiscoveryManager with this task as its
 * DeviceListener, holds a multicast lock, starts the UDP, mDNS and ADB finders, and then blocks on
 * a latch. Each device comes back through onDevice, which publishes it so that onProgressUpdate
 * adds it on the main thread. onPostExecute stops the refresh view. If no device was ever
 * reported, it opens the connect help screen and finishes the activity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.view.View;

import com.fenvolin.rc.R;
import com.fenvolin.rc.ui.TVListActivity;
import com.zentevio.rc.ui.ConnectHelpActivity;

import java.util.concurrent.CountDownLatch;

public final class DeviceSearchTask extends AsyncTask<Void, DeviceInfo, Void> implements
        DeviceListener {
    /**
     * Set by the first published device. onPostExecute reads it to decide between success and
     * failure.
     */
    boolean successReported = false;
    /**
     * Created in doInBackground and null until then, which stopSearch checks before touching any
     * finder.
     */
    DiscoveryManager searcher;
    final TVListActivity activity;

    @Override
    protected final Void doInBackground(Void... params) {
        Logger.log("tvlist", "doInBackground start");
        this.searcher = new DiscoveryManager(this);
        DiscoveryManager manager = this.searcher;
        Context context = activity.getApplicationContext();
        Logger.log("find", "find start");
        // 持有组播锁，以便接收局域网内的组播数据
        manager.multicastLock = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).createMulticastLock("kd_multicast_lock");
        // The lock is stored on the manager, so both the finally block below and stopSearch can
        // release it.
        manager.multicastLock.setReferenceCounted(true);
        manager.multicastLock.acquire();
        // Only the UDP finder receives this latch, so the wait below depends on that finder alone;
        // the mDNS and ADB finders are not waited on.
        CountDownLatch latch = new CountDownLatch(1);
        manager.udpFinder = new UdpFinder(manager, "thread udp", latch);
        manager.udpFinder.start();
        manager.mdnsFinder = new MdnsFinder();
        manager.mdnsFinder.discoveryManager = manager;
        manager.mdnsFinder.start();
        manager.adbFinder = new AdbFinder();
        manager.adbFinder.discoveryManager = manager;
        manager.adbFinder.start();
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            // The lock is released whether the wait ends normally or is interrupted.
            manager.releaseMulticastLock();
        }
        Logger.log("find", "find end");
        Logger.log("tvlist", "doInBackground end");
        return null;
    }

    @Override
    protected final void onPostExecute(Void result) {
        TVListActivity.getRefreshView(activity).stop();
        // No device arrived during the whole search. The failure is tracked, and the help screen
        // opens in mode 1 with the activity's launch source. This activity is then closed.
        if (!this.successReported) {
            EventTracker.trackEvent(activity, "设备搜索", "失败", "");

            //跳转到搜索帮助界面
            Intent intent = new Intent(activity, ConnectHelpActivity.class);
            intent.putExtra("com.zentevio.rc.extra.from", this.activity.launchSource);
            intent.putExtra("mode", 1);
            activity.startActivity(intent);
            activity.finish();
        } else {
            // This shows the list's empty view again, which onPreExecute hid.
            TVListActivity.getListView(activity).getEmptyView().setVisibility(View.VISIBLE);
        }

        // Both the status text and the grid depend on the adapter's contents, not on
        // successReported. With an empty adapter, the grid gets a HelpDeviceAdapter.
        if (!TVListActivity.getAdapter(activity).isEmpty()) {
            TVListActivity.getStatusText(activity).setText(R.string.device_search_found);
        } else {
            TVListActivity.getStatusText(activity).setText(R.string.device_search_none);
            TVListActivity.getGridView(activity).setAdapter(new HelpDeviceAdapter(this.activity));
        }
    }

    @Override
    protected final void onProgressUpdate(DeviceInfo... values) {
        // Success is tracked once per task, on the first device only.
        if (!this.successReported) {
            EventTracker.trackEvent(activity, "设备搜索", "成功", "");
            this.successReported = true;
        }
        // Each publish carries exactly one device, as built in onDevice.
        TVListActivity.getAdapter(activity).addOrUpdateDevice(values[0]);
    }

    @Override
    protected final void onPreExecute() {
        TVListActivity.getRefreshView(activity).start();
        TVListActivity.getStatusText(activity).setText(R.string.device_searching);
        TVListActivity.getListView(activity).getEmptyView().setVisibility(View.INVISIBLE);
    }

    public DeviceSearchTask(TVListActivity activity) {
        this.activity = activity;
    }

    /**
     * Asks each finder that exists to quit and waits for its thread to end, in the order UDP,
     * mDNS, ADB, then releases the multicast lock. Before doInBackground has created the searcher,
     * it does nothing.
     */
    public final void stopSearch() {
        if (this.searcher != null) {
            DiscoveryManager manager = this.searcher;
            if (manager.udpFinder != null) {
                try {
                    manager.udpFinder.quit();
                    manager.udpFinder.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (manager.mdnsFinder != null) {
                try {
                    manager.mdnsFinder.quit();
                    manager.mdnsFinder.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (manager.adbFinder != null) {
                try {
                    manager.adbFinder.quit();
                    manager.adbFinder.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            manager.releaseMulticastLock();
            Logger.log("find", "find cancel");
        }
    }

    public final void cancelSearch() {
        // The finders are stopped first. cancel(true) then marks the task cancelled and interrupts
        // its thread, so onCancelled runs instead of onPostExecute.
        stopSearch();
        cancel(true);
    }

    /**
     * Called by the DiscoveryManager for each device. publishProgress hands the device to the main
     * thread.
     */
    @Override
    public final void onDevice(DeviceInfo deviceInfo) {
        publishProgress(new DeviceInfo[] { deviceInfo });
    }
}
