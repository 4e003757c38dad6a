/*
 * scan builds the /24 prefix, queues one probe per host on a 16-thread pool, and starts a watcher
 * thread that waits for the pool and reports the finish. stop sets the shared volatile flag and
 * cuts the pool short. Found hosts are reported on pool threads and the finish on the watcher
 * thread, or on the caller's thread when there is no address, so the callback must handle its own
 * threading.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.koudaiyaokong.android.ConnectionInfo;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Scans the /24 of the phone's Wi-Fi address for an open ADB port and reports each hit, then the
 * end of the scan, to the ScanCallback. Without a Wi-Fi address nothing is scanned.
 */
public final class IpScanner {
    static final int ADB_PORT = 5555;
    /**
     * Connect timeout in ms per host; with 16 threads, 254 hosts take at most 16 rounds of 300 ms,
     * about 4.8 s.
     */
    private static final int TIMEOUT = 300;
    /**
     * Volatile because stop runs on the caller's thread while probes and the watcher read it.
     */
    private volatile boolean stopped;
    private ExecutorService pool;

    public final void scan(Context context, final ScanCallback callback) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // 0 means no address, and also covers a missing manager or connection info.
        int ip = wifi == null || wifi.getConnectionInfo() == null ? 0 : wifi.getConnectionInfo().getIpAddress();
        if (ip == 0) {
            callback.onScanFinished();
            return;
        }
        // The int holds the address lowest byte first.
        final String prefix = (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + ".";
        pool = Executors.newFixedThreadPool(16);
        // Probes hosts 1 to 254; .0 and .255 are skipped.
        for (int i = 1; i < 255; i++) {
            final String host = prefix + i;
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    // The flag lets queued probes end at once after stop; several
                    // onConnectionFound calls may run at the same time.
                    if (!stopped && isOpen(host, ADB_PORT)) {
                        callback.onConnectionFound(new ConnectionInfo(host, ADB_PORT));
                    }
                }
            });
        }
        // shutdown lets queued probes finish but accepts no new ones, so awaitTermination can
        // return.
        pool.shutdown();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Waits at most a minute; after a timeout or interrupt the finish is still
                    // reported unless stopped.
                    pool.awaitTermination(1, TimeUnit.MINUTES);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (!stopped) {
                    callback.onScanFinished();
                }
            }
        }, "ip scan").start();
    }

    /**
     * Any failure, refusal or timeout counts as closed, and the socket is closed either way.
     */
    static boolean isOpen(String host, int port) {
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(host, port), TIMEOUT);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            try {
                socket.close();
            } catch (Exception e) {
                // closed already
            }
        }
    }

    public final void stop() {
        stopped = true;
        if (pool != null) {
            // Interrupts running probes and drops queued ones; the flag keeps the watcher from
            // reporting if it hasn't already.
            pool.shutdownNow();
        }
    }
}
