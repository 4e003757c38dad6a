/*
 * App and voice commands; each protocol line joins the category prefix, the action code and the
 * extra string, so APP_UNINSTALL with extra "x" gives "[A,2,x]" followed by CRLF.
 */
package unnamed;

public enum ActionEvent implements Command {
	APP_OPEN(EventAction.OPEN, EventCategory.APP), //
	APP_UNINSTALL(EventAction.UNINSTALL, EventCategory.APP), //
	VOICE_OPEN(EventAction.OPEN, EventCategory.VOICE),//
	VOICE_UNINSTALL(EventAction.UNINSTALL, EventCategory.VOICE) //
	;
	EventAction action;
	EventCategory category;
	public String extra = "";

	private ActionEvent(EventAction action, EventCategory category) {
		this.action = action;
		this.category = category;
	}

	/**
	 * Enum constants are single shared objects, so this extra stays set for every later sender
	 * until it is changed again.
	 */
	public final ActionEvent setExtra(String extra) {
		this.extra = extra;
		return this;
	}

	@Override
	public final String toProtocolLine() {
		return "[" + category.prefix + "," + action.getCode() + "," + extra + "]\r\n";
	}
}
