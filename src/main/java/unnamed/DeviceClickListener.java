/*
 * A single-method interface whose implementers receive the chosen row's DeviceInfo.
 */
package unnamed;

/**
 * Hears the connect button of a device row in DeviceAdapter.
 */
public interface DeviceClickListener {
    void onDeviceChanged(DeviceInfo device);
}
