package unnamed;

/**
 * Receives one ArrowAction command per call.
 */
public interface CommandListener {
	void onCommand(ArrowAction action);
}
