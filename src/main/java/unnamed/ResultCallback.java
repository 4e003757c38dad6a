/*
 * Reports whether an operation succeeded, along with the connection type concerned.
 */
package unnamed;

public interface ResultCallback {
	void onResult(boolean success, ConnectType type);
}
