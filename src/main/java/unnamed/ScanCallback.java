/*
 * Receives the results of an IpScanner run through two calls, so a listener can collect findings
 * until the end signal arrives.
 */
package unnamed;

import com.koudaiyaokong.android.ConnectionInfo;

/**
 * Hears what an IpScanner run finds: each open ADB port, then the end of the scan.
 */
public interface ScanCallback {
    void onConnectionFound(ConnectionInfo info);

    void onScanFinished();
}
