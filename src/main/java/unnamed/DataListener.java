package unnamed;

/**
 * The two overloads deliver either a Data object or a string for the given device.
 */
public interface DataListener {
    void onData(Data data, DeviceInfo info);
    void onData(String data, DeviceInfo info);
}
