/*
 * The update command, sent as its bare name "KDUPDATE" plus CRLF, without brackets.
 */
package unnamed;

public enum UpdateEvent implements Command {
	KDUPDATE;

	@Override
	public final String toProtocolLine() {
		return toString() + "\r\n";
	}
}
