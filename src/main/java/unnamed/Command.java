/*
 * One method gives a command's whole text-protocol line as a String.
 */
package unnamed;

/**
 * A command for the TV: every key, pointer, app and server message writes itself as one line of
 * the text protocol.
 */
public interface Command {

	public String toProtocolLine();
}
