package unnamed;

import java.io.IOException;

/**
 * Common send interface over binary or text socket output streams.
 */
public interface MessageWriter {
	public void write2(ArrowAction msg) throws IOException;
	public void flush2()throws IOException;
	public void close2()throws IOException;
}
