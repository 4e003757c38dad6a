/*
 * Main-thread callbacks for each command sent and for a send failure.
 */
package unnamed;

public interface SenderCallback {
	void onSent(Command msg);
	void onClosed();
}
