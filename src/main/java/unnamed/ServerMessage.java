/*
 * Message kinds carrying data and tag strings; every kind's protocol line is the empty "[]" plus
 * CRLF.
 */
package unnamed;

public enum ServerMessage implements Command {
	HEARTBEAT, //
	PUSHBUDING, //
	WATCHVIDEO, //
	SEARCHAPP, //
	SEARCHVIDEO, //
	INSTALLAPP, //
	;

	public final String getData() {
		return data;
	}

	public final String getTag() {
		return tag;
	}

	String data = "";
	String tag = "";

	/**
	 * Sets both strings on the shared constant, where they stay for later readers.
	 */
	public final ServerMessage setDataAndTag(String data, String tag) {
		this.data = data;
		this.tag = tag;
		return this;
	}

	@Override
	public final String toProtocolLine() {
		return "[]\r\n";
	}
}
