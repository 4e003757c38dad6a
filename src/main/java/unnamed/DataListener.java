package unnamed;

/**
 * onData delivers the Data of a shell run, onApkReady the path of the copied APK (null when the
 * copy failed), each for the given device.
 */
public interface DataListener {
    void onData(Data data, DeviceInfo info);
    void onApkReady(String apkPath, DeviceInfo info);
}
