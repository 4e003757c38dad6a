package com.koudaiyaokong.android;

/**
 * Stand-in (outside code) for the address that the LAN scan (IpScanner) reports for a device
 * with an open ADB port: a is its IP, b its port.
 */
public class ConnectionInfo {
	public final String a;
	public final int b;

	public ConnectionInfo(String ip, int port) {
		a = ip;
		b = port;
	}
}
