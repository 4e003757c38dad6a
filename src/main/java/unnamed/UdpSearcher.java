/*
 * Listens on a fixed multicast group and port for device announcements. Each datagram becomes a
 * DeviceInfo, from either a JSON payload or the older comma-separated form, with the sender's
 * address as its ip. The constructor picks the mode: with a DeviceListener every valid device is
 * reported until the timer stops the search; with a DeviceCallback and an ip, the first device
 * from that ip is reported and ends it. Both constructors start the CloseTask timer, so
 * listenForDevices should follow construction at once. It blocks the calling thread until the
 * search ends, while stop() arrives from the timer thread.
 */
package unnamed;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.util.Arrays;
import java.util.Timer;

/**
 * 监听本地的udp广播的可连接设备
 *
 */
public class UdpSearcher {
    /**
     * Received packets longer than 1024 bytes are cut to this size.
     */
    private final int bufferSize = 1024;
    /**
     * Milliseconds before the broadcast-mode CloseTask calls stop().
     */
    private final int timeout = 5000;
    private final String tag = UdpSearcher.class.getSimpleName();

    /**
     * Set only by the targeted constructor; null in broadcast mode.
     */
    private String targetIp;
    private MulticastSocket socket = null;
    /**
     * Exactly one of deviceListener and listener is set, depending on the constructor used. The
     * other stays null, and its branch in the loop is skipped.
     */
    private DeviceListener deviceListener;
    private DeviceCallback listener;
    /**
     * Set by stop(); the loop tests it only before each receive.
     */
    private boolean stopped = false;
    private Forwarder forwarder;
    private Timer timer = null;// 定时器，超时后关闭


    /**
     * 监听局域网中指定ip的设备
     *
     * @param listener 找到目标设备的回调
     * @param targetIp 对方设备的ip
     */
    public UdpSearcher(DeviceCallback listener, String targetIp) {
        super();

        // The countdown starts here, not when listening begins, so any time between construction
        // and listenForDevices comes out of the 10 seconds.
        timer = new Timer();
        // Targeted search waits a fixed 10 seconds, not timeout. CloseTask calls stop(), which
        // closes the socket so the blocked receive throws and listening ends.
        timer.schedule(new CloseTask(this), 10000);// 10秒后停止接收

        this.targetIp = targetIp;
        this.listener = listener;
    }

    /**
     * 监听局域网所有设备
     *
     * @param deviceListener 接收到设备的回调
     */
    public UdpSearcher(DeviceListener deviceListener) {
        super();

        // As in the targeted constructor, the countdown starts at construction.
        timer = new Timer();
        // Broadcast mode has no early exit, so it always runs until CloseTask stops it after
        // timeout.
        this.deviceListener = deviceListener;

        // 设置自动关闭延时5s
        timer.schedule(new CloseTask(this), timeout);
    }

    /**
     * 监听udp广播的设备
     *
     * @return true已经成功,false失败了
     */
    public final boolean listenForDevices() {
        boolean result = false;
        // With no network, no socket is opened and the result is false.
        if (!NetworkUtil.isNetworkAvailable(null)) {
            result = false;
            // Cancelling here keeps the timer from calling stop() for a search that never opened a
            // socket.
            timer.cancel();
        } else {
            try {
                Logger.d(tag, "listen");
                String ip = "224.0.0.1";
                // A literal address is parsed without a name lookup. If it is not a multicast
                // group, the check below throws into the catch.
                InetAddress address = InetAddress.getByName(ip);
                if (address.isMulticastAddress()) {
                    // Kept in a field so stop(), running on the timer thread, can close it.
                    socket = new MulticastSocket(9898);
                    // Joining the group is what lets datagrams sent to the group address reach
                    // this socket.
                    socket.joinGroup(address);
                    // One buffer is reused for every packet.
                    byte[] buf = new byte[bufferSize];
                    while (!stopped) {
                        // The String below decodes the whole buffer, not just the packet length.
                        // Zeroing lets trim() drop the leftovers: a 40-byte packet leaves 984 zero
                        // bytes, which decode to NUL chars and are trimmed.
                        Arrays.fill(buf, (byte) 0);
                        DatagramPacket packet = new DatagramPacket(buf, buf.length);
                        // Blocks until a packet arrives. If stop() closes the socket, this throws,
                        // the catch runs and the method returns false.
                        socket.receive(packet);
                        String msg = new String(packet.getData(), "UTF-8").trim();
                        InetAddress from = packet.getAddress();
                        // The sender's address in text form, the form that targetIp is compared
                        // against.
                        String deviceIp = from.getHostAddress();
                        Logger.d(tag, "find udp:" + deviceIp + "-->" + msg);

                        DeviceInfo device = null;
                        // 是否为json格式
                        boolean deviceJson;
                        // A payload with both braces is parsed as JSON from the first '{'.
                        // Anything else is read as the comma-separated format.
                        if (msg.contains("{") && msg.contains("}")) {
                            deviceJson = true;
                        } else {
                            deviceJson = false;
                        }
                        if (deviceJson) {
                            int start = msg.indexOf('{');
                            if (start >= 0) {
                                // Everything from the first '{' to the end is handed over,
                                // including any text after the last '}'; fillDeviceInfo decides
                                // whether it is usable.
                                String json = msg.substring(start);
                                device = new DeviceInfo();
                                device.discoveryType = DiscoveryType.UDP;
                                boolean success = DeviceInfoParser.fillDeviceInfo(json, device);
                                // A failed fill discards the partly filled object, and the packet
                                // is ignored like any malformed one.
                                if (!success) {
                                    device = null;
                                }
                            }
                        } else {
                            device = obtainOldDeviceInfo(msg);
                        }

                        // 更新ip
                        if (device != null) {
                            // The sender's address replaces any IP carried in the payload.
                            device.ip = deviceIp;
                        } else {
                            // Ignored packets reach neither callback and never end the loop.
                            Logger.d(tag, "ingnore:" + deviceIp + "-->" + msg);
                            continue;
                        }
                        // 如果找到设备
                        if (deviceListener != null) {
                            // Called on the listening thread once per valid packet, so a device
                            // that announces repeatedly is reported repeatedly.
                            deviceListener.onDevice(device);
                        }

                        if (forwarder != null) {
                            break;
                        }
                        // Target mode ends at the first valid packet whose source matches
                        // targetIp, compared after trimming.
                        if (listener != null
                                && StringUtils.equalsTrimmed(targetIp, deviceIp)) {
                            // In target mode, valid devices from other addresses are passed over
                            // and listening goes on.
                            listener.onDevice(device);
                            Logger.d(tag, "find dst ip.." + deviceIp);
                            break;
                        }
                    }
                    // Reached only when the loop leaves by a break or sees stopped before a
                    // receive; a failure anywhere above skips it.
                    result = true;
                } else {
                    // Thrown only to reach the catch, so the caller sees false as for any other
                    // failure.
                    throw new IllegalArgumentException("not a valid host");
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            } finally {
                // Runs on every path, so the CloseTask cannot fire after return and the socket is
                // never left open.
                if (timer != null) {
                    timer.cancel();
                }
                // Read once into a local, since stop() on the timer thread may set the field to
                // null between the check and the close.
                MulticastSocket listening = socket;
                if (listening != null) {
                    listening.close();
                }
            }

        }

        return result;
    }

    /**
     * Format is "type,port,name,channel[,v][,v]". Fewer than 4 fields gives null. A non-numeric
     * type or port becomes 0. "1,8080,TV,a" gives protocol 6; "1,8080,TV,a,5,7" gives 7, because a
     * numeric sixth field overrides the fifth.
     */
    private DeviceInfo obtainOldDeviceInfo(String msg) {
        DeviceInfo device;
        // split drops trailing empty fields, so "1,8080,TV," has 3 fields and gives null, while
        // "1,8080,TV,a," has 4.
        String[] infos = msg.split(",");
        if (infos.length < 4) {
            Logger.d(tag, "ingnore:" + msg);
            device = null;
        } else {
            int type = StringUtils.parseIntOrDefault(infos[0], 0);
            int port = StringUtils.parseIntOrDefault(infos[1], 0);
            // Name and channel are kept as sent, without trimming.
            String name = infos[2];
            String channel = infos[3];
            final int defaultProtocolVersion = 6;
            int protocolVersion = defaultProtocolVersion;

            if (infos.length > 4) {
                protocolVersion = StringUtils.parseIntOrDefault(infos[4],
                        defaultProtocolVersion);
            }

            if (infos.length > 5) {
                protocolVersion = StringUtils.parseIntOrDefault(infos[5],
                        protocolVersion);
            }

            device = new DeviceInfo();
            // The old format carries no mac, id or model, so these are set to empty strings rather
            // than left null.
            device.mac = "";
            device.deviceId = "";
            device.model = "";
            device.type = type;
            device.port = port;
            device.name = name;
            device.channel = channel;
            device.secure = false;
            // Old-format devices always start unconnected and not secure.
            device.state = ConnectionState.Unconnect;
            device.protocolVersion = protocolVersion;
            device.discoveryType = DiscoveryType.UDP;
        }
        return device;
    }

    /**
     * 停止
     */
    public final void stop() {
        // The socket is closed before the flag is set, because only closing wakes a receive that
        // is already blocked.
        if (socket != null) {
            socket.close();
            // Nulling the field lets a second stop() skip the close.
            socket = null;
        }
        stopped = true;
    }
}
