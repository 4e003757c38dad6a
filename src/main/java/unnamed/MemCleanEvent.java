/*
 * The single memory-clean command, sent in the extension category as "[E,1]" followed by CRLF.
 */
package unnamed;

public enum MemCleanEvent implements Command {
	MEMCLEAN,//
	;

	@Override
	public final String toProtocolLine() {
		String toString = null;
		switch (this) {
		case MEMCLEAN:
			toString = "[" + EventCategory.EXTENSION.prefix + "," + EventAction.MEMCLEAN.getCode() + "]\r\n";
			break;
		default:
			break;
		}
		return toString;
	}

}
