/*
 * Contract for writing commands to a connection, flushing buffered output, and closing it.
 */
package unnamed;

import java.io.IOException;

public interface MessageWriter {
	public void writeMessage(Command msg) throws IOException;
	public void flushWriter()throws IOException;
	public void closeWriter()throws IOException;
}
