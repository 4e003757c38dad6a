/*
 * Single-letter prefixes that open each bracketed protocol line.
 */
package unnamed;

public enum EventCategory {
	KEY("K"), //
	POINT("P"), //
	APP("A"), //
	EXTENSION("E"), //
	VOICE("V"), //
	;
	String prefix;

	private EventCategory(String prefix) {
		this.prefix = prefix;
	}
}
