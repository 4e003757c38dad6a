package com.koudaiyaokong.android;

/**
 * Stand-in for the outside ADB-scanner library's result value: the address a scan found
 * (a = ip, b = port).
 */
public class ConnectionInfo {
	public String a;
	public int b;
}
