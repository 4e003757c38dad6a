/*
 * Callback interface with one method that receives a DeviceInfo.
 */
package unnamed;

public interface DeviceCallback {
    void onDevice(DeviceInfo info);
}
