package unnamed;

/**
 * Device Listener Interface
 *
 */
public interface DeviceListener {
    /**
     * Called once per decoded packet, so the same device can repeat.
     */
    void onDevice(DeviceInfo info);
}
