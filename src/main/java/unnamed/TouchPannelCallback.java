package unnamed;

/**
 * Told when a control of the remote is pressed and released: the activities and the signal lamp
 * implement it, the key pad, touch pad, gesture and gamepad views call it.
 */
public interface TouchPannelCallback {

	/** A press began; active asks for the press feedback (vibration). */
	void setActive(boolean active);

	/** The press ended. */
	void onDone();
}
