/*
 * Records how a DeviceInfo was found: ADB scan, mDNS, UDP or MANUAL.
 */
package unnamed;

public enum DiscoveryType {
	ADB, //
	MDNS, //
	UDP, //
	MANUAL,
}
