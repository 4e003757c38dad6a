/*
 * Encodes remote key and server commands as binary packets on a data stream. Key down and click
 * share code 0 and key up uses code 1, while any server message becomes the fixed packet built
 * from 0 and 0.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class BinaryMessageWriter extends DataOutputStream implements
	MessageWriter {

	public BinaryMessageWriter(OutputStream out) {
		super(out);
	}

	@Override
	public void writeMessage(Command msg) throws IOException {
		byte[] data = null;
		int what = 0;
		if (msg instanceof RemoteKey) {
			RemoteKey key = (RemoteKey) msg;
			if (key.getAction() == EventAction.DOWN
				|| key.getAction() == EventAction.CLICK) {
				what = 0;
				data = PacketEncoder.encode(key.getKeyCode(), what);
			} else if (key.getAction() == EventAction.UP) {
				what = 1;
				data = PacketEncoder.encode(key.getKeyCode(), what);
			}
		} else if (msg instanceof ServerMessage) {
			data = PacketEncoder.encode(0, 0);
		}
		// Commands of other types, and keys with any other action, leave data null, so nothing is
		// written.
		if (data != null && data.length > 0) {
			write(data);
		}
	}

	@Override
	public void flushWriter() throws IOException {
		flush();
	}

	@Override
	public void closeWriter() throws IOException {
		close();
	}

}
