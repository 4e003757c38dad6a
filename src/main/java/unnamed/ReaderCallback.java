/*
 * Main-thread callbacks for lines read from a socket and for the end of reading.
 */
package unnamed;

public interface ReaderCallback {
	void onLine(String line);
	void onClosed();
}
