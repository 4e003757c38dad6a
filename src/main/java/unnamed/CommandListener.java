package unnamed;

/**
 * Receives one Command command per call.
 */
public interface CommandListener {
	void onCommand(Command action);
}
