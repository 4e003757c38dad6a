/*
 * Builds the fixed 8-byte key packet; encode(5, 1) gives 00 00 00 05 00 00 00 01, since ByteBuffer
 * writes big-endian by default.
 */
package unnamed;

import java.nio.ByteBuffer;

/**
 * The binary (Main_Mi) packet of one key: the key code, then what (0 press, 1 release), each a
 * big-endian int.
 */
public final class PacketEncoder {

	public static byte[] encode(int keyCode, int what) {
		return ByteBuffer.allocate(8).putInt(keyCode).putInt(what).array();
	}
}
